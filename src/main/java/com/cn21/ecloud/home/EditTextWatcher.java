/*
 * Keeps the counter label in step with the edited name's length after every change.
 */
package com.cn21.ecloud.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the name's length in characters in countTV.
 */
class EditTextWatcher implements TextWatcher {
	final FamilyInfoEditActivity activity;

	EditTextWatcher(FamilyInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// s.length() counts UTF-16 chars, so a character outside the Basic Multilingual Plane adds
		// two to the shown count.
		activity.countTV.setText(String.valueOf(s.length()));
	}
}
