/*
 * Forwards any click on its view to ShareEntryActivity.onSecondButtonClick; the clicked view is
 * not passed on.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class ShareEntrySecondButtonListener implements View.OnClickListener {
    final ShareEntryActivity activity;

    ShareEntrySecondButtonListener(ShareEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onSecondButtonClick();
    }
}
