/*
 * Watches the bind screen's phone field. Any edit hides the error hint. After each change, the
 * text is checked with CommonUtils.isPhoneNumber to set the activity's phoneValid flag and to
 * enable or disable the get-code button with a matching text color.
 */
package com.cn21.ecloud.common.setting.userinfo;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.CommonUtils;

class PhoneTextWatcher implements TextWatcher {
	final BindSafePhoneActivity activity;
	
	PhoneTextWatcher(BindSafePhoneActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.errorHintTv.setVisibility(View.INVISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String phone = s.toString();
		if (CommonUtils.isPhoneNumber(phone)) {
			// Enabled text is white, and disabled text returns to the button_hint color set in
			// initViews.
			activity.phoneValid = true;
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setTextColor(Color
					.parseColor("#ffffff"));
		} else {
			activity.phoneValid = false;
			activity.getCodeButton.setEnabled(false);
			activity.getCodeButton.setTextColor(activity
					.getResources().getColor(R.color.button_hint));
		}
	}
}
