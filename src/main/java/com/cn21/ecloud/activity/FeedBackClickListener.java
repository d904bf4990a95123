/*
 * Handles the feedback screen's title-bar buttons: the left one closes the screen and the right
 * one validates and submits the form. Name, phone and content must each be non-empty, checked in
 * that order, and the first empty one shows a toast and stops; email and QQ are optional. Once all
 * three are filled, it adds the network type name and the SIM operator and passes everything to
 * the activity's submitFeedback.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.Toast;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.DeviceUtils;
import com.cn21.ecloud.utils.NetworkUtils;

class FeedBackClickListener implements View.OnClickListener {

	final FeedBackActivity feedBackActivity;

	FeedBackClickListener(FeedBackActivity feedBackActivity) {
		this.feedBackActivity = feedBackActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.m_head_left:
			feedBackActivity.finish();
			break;
		case R.id.m_head_right_txt:
			// Only an exact empty string fails the check; text made only of spaces passes, because
			// nothing is trimmed.
			if (!"".equals(feedBackActivity.usernameEdit.getText().toString())) {
				if (!"".equals(feedBackActivity.phoneEdit.getText().toString())) {
					if (!"".equals(feedBackActivity.contentEdit.getText().toString())) {
						String username = feedBackActivity.usernameEdit.getText()
								.toString();
						String phone = feedBackActivity.phoneEdit.getText().toString();
						String content = feedBackActivity.contentEdit.getText()
								.toString();
						String email = feedBackActivity.emailEdit.getText().toString();
						String qq = feedBackActivity.qqEdit.getText().toString();
						
	            		String networkType = NetworkUtils.getNetworkTypeName(feedBackActivity);
	            		String telecomsOperator = DeviceUtils.getSimOperator(feedBackActivity);
	            		Logger2.v("TAG", "telecomsOperator----------" + telecomsOperator);
	            		
	            		feedBackActivity.submitFeedback(networkType, telecomsOperator, username, phone, content, email, qq);
					} else {
						Toast.makeText(feedBackActivity, "反馈内容不能为空！", 2000).show();
					}
				} else {
					Toast.makeText(feedBackActivity, "电话不能为空！", 2000).show();
				}
			} else {
				Toast.makeText(feedBackActivity, "姓名不能为空！", 2000).show();
			}
			break;

		}
	}
}
