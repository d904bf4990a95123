/*
 * A click opens feedback through CommonUtils.openFeedback and then removes the error header from
 * the family selection screen.
 */
package com.cn21.ecloud.home;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class SelectFamilyConfirmListener implements View.OnClickListener {
	final SelectFamilyForShareActivity activity;
	SelectFamilyConfirmListener(SelectFamilyForShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.openFeedback(activity);
        activity.removeErrorHeader();
	}
}
