/*
 * After each change, shows the character count of the watched text in the activity's counter view.
 */
package com.cn21.ecloud.activity;

import android.text.Editable;
import android.text.TextWatcher;

class GroupNameCounterWatcher implements TextWatcher {
	final CreateGroupActivityV2 activity;
	private CharSequence text;

	GroupNameCounterWatcher(final CreateGroupActivityV2 act) {
		activity = act;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Keeps the latest text so afterTextChanged can show its length, counted in chars rather
		// than bytes.
		this.text = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		activity.introduceCountView.setText(String.valueOf(text.length()));
	}
}
