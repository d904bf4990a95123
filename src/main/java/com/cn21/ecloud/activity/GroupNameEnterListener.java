/*
 * Consumes Enter key events in the group-name field so they take no default editor action.
 */
package com.cn21.ecloud.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class GroupNameEnterListener implements TextView.OnEditorActionListener {
	final CreateGroupActivityV2 activity;

	GroupNameEnterListener(final CreateGroupActivityV2 act) {
		activity = act;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Enter点击事件(事件拦截)
		if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			return true;
		}

		// A null event, as sent for soft-keyboard action buttons, and any other key return false
		// so default handling runs.
		return false;
	}
}
