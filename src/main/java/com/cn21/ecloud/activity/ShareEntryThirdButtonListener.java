/*
 * Forwards any click on its view to ShareEntryActivity.onThirdButtonClick; the clicked view is not
 * passed on.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class ShareEntryThirdButtonListener implements View.OnClickListener {
    final ShareEntryActivity activity;

    ShareEntryThirdButtonListener(ShareEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onThirdButtonClick();
    }
}
