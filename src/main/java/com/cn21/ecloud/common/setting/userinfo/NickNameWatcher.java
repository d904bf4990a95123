/*
 * Limits the nickname field to ten characters and keeps a count label in the form n/10.
 * afterTextChanged either asks the activity to clip text longer than ten, or stores the text as
 * the activity's clippedNickName, then shows the length of lastText.
 */
package com.cn21.ecloud.common.setting.userinfo;

import android.text.Editable;
import android.text.TextWatcher;

class NickNameWatcher implements TextWatcher {
    private CharSequence lastText;
    final UpdateNickNameActivity activity;

    NickNameWatcher(UpdateNickNameActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    	lastText = s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable editable) {
    	// Length counts Java chars, so a character outside the Basic Multilingual Plane counts as
    	// two toward the limit.
    	if (editable.toString().length() > 10) {
			// 超过10个字符时截取
			try {
			    activity.setLimitedNickName(editable.toString(), 10);
			    lastText = activity.clippedNickName;
			} catch (Exception e) {
			    e.printStackTrace();
			}
    	} else {
			lastText = editable;
			activity.clippedNickName = editable.toString();
    	}
		// 显示当前字数
		activity.countTv.setText(String.valueOf(lastText.length()) + "/10");
    }
}
