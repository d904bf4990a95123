/*
 * Forwards any click on its view to ShareEntryActivity.onFirstButtonClick; the clicked view is not
 * passed on.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class ShareEntryFirstButtonListener implements View.OnClickListener {
    final ShareEntryActivity activity;

    ShareEntryFirstButtonListener(ShareEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onFirstButtonClick();
    }
}
