/*
 * Returns true for Enter key events from the message field, marking them handled. Editor actions
 * that arrive without a key event return false and keep their default handling.
 */
package com.cn21.ecloud.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class GroupAuthEditorListener implements TextView.OnEditorActionListener {

	final GroupAuthenticationActivity groupAuthActivity;

	GroupAuthEditorListener(GroupAuthenticationActivity groupAuthActivity) {
		this.groupAuthActivity = groupAuthActivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			return true;
		}
		
		return false;
	}
}
