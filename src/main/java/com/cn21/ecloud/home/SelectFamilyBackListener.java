/*
 * Any click on the bound view closes the family selection screen by finishing the activity.
 */
package com.cn21.ecloud.home;

import android.view.View;

class SelectFamilyBackListener implements View.OnClickListener {
	final SelectFamilyForShareActivity activity;
	SelectFamilyBackListener(SelectFamilyForShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
