/*
 * A click reloads the family list on the selection screen by calling loadFamilies with true.
 */
package com.cn21.ecloud.home;

import android.view.View;

class SelectFamilyToggleListener implements View.OnClickListener {
	final SelectFamilyForShareActivity activity;
	SelectFamilyToggleListener(SelectFamilyForShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.loadFamilies(true);
	}
}
