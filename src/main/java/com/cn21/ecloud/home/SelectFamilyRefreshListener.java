/*
 * A click removes the error header from the family selection screen and does nothing else.
 */
package com.cn21.ecloud.home;

import android.view.View;

class SelectFamilyRefreshListener implements View.OnClickListener {
	final SelectFamilyForShareActivity activity;
	SelectFamilyRefreshListener(SelectFamilyForShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.removeErrorHeader();
	}
}
