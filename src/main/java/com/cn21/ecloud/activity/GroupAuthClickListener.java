/*
 * Handles the group authentication screen's header. The left view closes it without a result. The
 * right view returns RESULT_OK with the trimmed message text under the JoinMsg extra, then closes.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;

class GroupAuthClickListener implements View.OnClickListener {

	final GroupAuthenticationActivity groupAuthActivity;

	GroupAuthClickListener(GroupAuthenticationActivity groupAuthActivity) {
		this.groupAuthActivity = groupAuthActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_rlyt:
			groupAuthActivity.finish();
			break;
		case R.id.head_right_tv_layout: {
			Intent data = new Intent();
			data.putExtra("JoinMsg", groupAuthActivity.joinMsgEditText
					.getText().toString().trim());
			groupAuthActivity.setResult(Activity.RESULT_OK, data);
			groupAuthActivity.finish();
			break;
		}
		}
	}
}
