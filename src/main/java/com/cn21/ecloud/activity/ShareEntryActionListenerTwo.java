/*
 * Second click handler with the same action: it calls dismissShare on the share entry activity.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class ShareEntryActionListenerTwo implements View.OnClickListener {
    ShareEntryActionListenerTwo(ShareEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissShare();
    }

    final ShareEntryActivity activity;
}
