/*
 * Toggles the gesture lock switch; the outcome depends on the current enabled flag and on whether
 * a non-blank gesture password is stored. Turning off with a stored password and turning on
 * without one both go to the password screen for a result. In the other two cases the stored flag,
 * the switch icon and the modify row are changed directly.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.AppPreferences;

class GestureSwitchListener implements View.OnClickListener {

	final GestureSettingActivity gestureSettingActivity;

	GestureSwitchListener(GestureSettingActivity gestureSettingActivity) {
		this.gestureSettingActivity = gestureSettingActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.is_enable_gesture:
			if (AppPreferences.isGestureEnabled(gestureSettingActivity
					.getApplicationContext())) {
				String gesturePassword = AppPreferences
						.getGesturePassword(gestureSettingActivity
								.getApplicationContext());

				// Enabled but the password is null or blank: the flag is cleared and the switch
				// and modify row are updated, without opening the password screen.
				if (gesturePassword == null || "".equals(gesturePassword.trim())) {
					AppPreferences.setGestureEnabled(
							gestureSettingActivity.getApplicationContext(), false);
					gestureSettingActivity.enableGestureButton
							.setBackgroundResource(R.drawable.instruction_backup_btn_close);

					gestureSettingActivity.modifyPasswordLayout.setVisibility(View.GONE);
					return;
				}

				Intent it = new Intent(gestureSettingActivity,
						SetGesturePasswordActivity.class);
				it.putExtra("which", "open");
				it.putExtra("isResetPwd", "true");

				gestureSettingActivity.startActivityForResult(it, 0);
			} else {
				String gesturePassword = AppPreferences
						.getGesturePassword(gestureSettingActivity
								.getApplicationContext());

				// Disabled and no password stored yet: the password screen is opened so that one
				// can be set first.
				if (gesturePassword == null || "".equals(gesturePassword.trim())) {
					Intent it = new Intent(gestureSettingActivity,
							SetGesturePasswordActivity.class);
					it.putExtra("which", "close");

					gestureSettingActivity.startActivityForResult(it, 0);
				} else {
					AppPreferences.setGestureEnabled(
							gestureSettingActivity.getApplicationContext(), true);
					gestureSettingActivity.enableGestureButton
							.setBackgroundResource(R.drawable.instruction_backup_btn_open);
					
					gestureSettingActivity.modifyPasswordLayout.setVisibility(View.VISIBLE);
				}
			}

			break;
		}
	}
}
