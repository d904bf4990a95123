/*
 * Dispatches clicks on the gesture settings screen. The modify item opens the gesture password
 * setup, passing true to its start method, and the header's left view closes the screen with the
 * right-slide exit animation.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;

class GestureSettingClickListener implements View.OnClickListener {

	final GestureSettingActivity gestureSettingActivity;

	GestureSettingClickListener(GestureSettingActivity gestureSettingActivity) {
		this.gestureSettingActivity = gestureSettingActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.modify_gesture_password:
			SetGesturePasswordActivity.start(gestureSettingActivity, true);
			break;
		case R.id.m_head_left:
			gestureSettingActivity.finish();
			gestureSettingActivity.overridePendingTransition(0x00,
					R.anim.activity_translate_right_out);
			break;
		}
	}
}
