/*
 * Closes the gesture settings screen from its back view, with no enter animation and the
 * right-slide exit animation.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;

class GestureSettingBackListener implements View.OnClickListener {

	final GestureSettingActivity gestureSettingActivity;

	GestureSettingBackListener(GestureSettingActivity gestureSettingActivity) {
		this.gestureSettingActivity = gestureSettingActivity;
	}

	@Override
	public void onClick(View v) {
		gestureSettingActivity.finish();
		gestureSettingActivity.overridePendingTransition(0x00,
				R.anim.activity_translate_right_out);
	}
}
