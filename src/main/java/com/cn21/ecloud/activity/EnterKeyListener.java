package com.cn21.ecloud.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/** Editor-action listener that absorbs the Enter key in the group info edit activity. */
class EnterKeyListener implements TextView.OnEditorActionListener {

    final GroupInformationEditActivity activity;

    EnterKeyListener(GroupInformationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning true consumes Enter, so no line break is added. Editor actions without a key
        // event pass through.
        return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
