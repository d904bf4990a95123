/*
 * Watches a text field on the bind screen, hides the error hint on every change, and enables the
 * confirm button only when the activity's phoneValid flag is set and the text is exactly six
 * characters long.
 */
package com.cn21.ecloud.common.setting.userinfo;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class BindSafePhoneWatcher implements TextWatcher {
    final BindSafePhoneActivity activity;

    BindSafePhoneWatcher(BindSafePhoneActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
	// 重置错误提示
	activity.errorHintTv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable editable) {
	// 如果手机和验证码都合法，使确定按钮可用
	if (activity.phoneValid && (editable.length() == 6)) {
	    // For example, five characters, or six while phoneValid is false, take the else branch and
	    // leave the button disabled and grey.
	    activity.confirmButton.setEnabled(true);
	    activity.confirmButton.setTextColor(Color.parseColor("#ffffff"));
	} else {
	    activity.confirmButton.setTextColor(Color.parseColor("#cccccc"));
	    activity.confirmButton.setEnabled(false);
	}
    }
}
