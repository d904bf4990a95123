/*
 * A click only opens feedback through CommonUtils.openFeedback for the family selection activity;
 * nothing else on the screen changes.
 */
package com.cn21.ecloud.home;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class SelectFamilyHideKeyboardListener implements View.OnClickListener {
	final SelectFamilyForShareActivity activity;
	SelectFamilyHideKeyboardListener(SelectFamilyForShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		CommonUtils.openFeedback(activity);
	}
}
