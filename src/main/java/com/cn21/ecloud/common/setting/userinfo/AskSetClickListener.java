/*
 * Routes clicks on the header back area and the enter button of the ask-set-safe-question screen
 * to that activity's back and openSetQuestionPage; other view ids are ignored.
 */
package com.cn21.ecloud.common.setting.userinfo;

import android.view.View;

import com.cn21.corp.cloud.R;

class AskSetClickListener implements View.OnClickListener {

	final AskSetSafeQuestionActivity activity;
	
	AskSetClickListener(AskSetSafeQuestionActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_rlyt:
			activity.back();
			break;
		case R.id.enter_btn:
			activity.openSetQuestionPage();
			break;
		}

	}

}
