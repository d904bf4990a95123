/*
 * After each edit, stores the group name on the activity or, when the text is over 250 bytes,
 * hands it to the activity's byte limiter.
 */
package com.cn21.ecloud.activity;

import android.text.Editable;
import android.text.TextWatcher;

class GroupNameLengthWatcher implements TextWatcher {
	final CreateGroupActivityV2 activity;

	GroupNameLengthWatcher(final CreateGroupActivityV2 act) {
		activity = act;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Bytes use the platform default charset, and text over the limit is not stored in
		// groupName here.
		if (s.toString().getBytes().length > 250) {
			try {
				activity.limitByBytes(s.toString(), 250);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			activity.groupName = s.toString();
		}
	}
}
