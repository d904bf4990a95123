/*
 * Closes the share entry screen by finishing the activity when its view is clicked.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class ShareEntryCloseListener implements View.OnClickListener {
    ShareEntryCloseListener(ShareEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final ShareEntryActivity activity;
}
