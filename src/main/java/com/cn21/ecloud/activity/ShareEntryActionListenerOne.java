/*
 * Click handler that asks ShareEntryActivity to close the share panel through dismissShare.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class ShareEntryActionListenerOne implements View.OnClickListener {
    ShareEntryActionListenerOne(ShareEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissShare();
    }

    final ShareEntryActivity activity;
}
