/*
 * Enables the confirm button of the safe-phone update screen only when the watched field holds
 * exactly four characters, white when enabled and grey otherwise, and hides the error hint after
 * every change.
 */
package com.cn21.ecloud.common.setting.userinfo;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class UpdateSafePhoneWatcher implements TextWatcher {
	
	final UpdateSafePhoneActivity activity;
	
	UpdateSafePhoneWatcher(UpdateSafePhoneActivity activity){ 
		this.activity = activity;
	}
	
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
	// For example, three or five characters leave the button disabled and grey.
	if (editable.length() == 4) {
		activity.confirmButton.setEnabled(true);
		activity.confirmButton.setTextColor(Color.parseColor("#ffffff"));
	} else {
		activity.confirmButton.setTextColor(Color.parseColor("#cccccc"));
		activity.confirmButton.setEnabled(false);
	}
	activity.errorHintTv.setVisibility(View.INVISIBLE);
    }
}
