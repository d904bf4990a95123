/*
 * Shows the message field's length as a count out of 18 after each edit. onTextChanged stores the
 * latest text, and afterTextChanged, which runs after it, renders the counter; for example, 5
 * characters show as 5/18.
 */
package com.cn21.ecloud.activity;

import android.text.Editable;
import android.text.TextWatcher;

class GroupAuthTextWatcher implements TextWatcher {

	final GroupAuthenticationActivity groupAuthActivity;

	GroupAuthTextWatcher(GroupAuthenticationActivity groupAuthActivity) {
		this.groupAuthActivity = groupAuthActivity;
	}

	private CharSequence lastText;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Do nothing
	}

	@Override
	public void afterTextChanged(Editable s) {
		groupAuthActivity.msgCountView.setText(String.valueOf(lastText.length())
				+ "/18");
	}
}
