/*
 * Forwards a click on its view to ShareEntryActivity.onShareButtonClick, which handles the share
 * button.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class ShareEntryButtonListener implements View.OnClickListener {
    ShareEntryButtonListener(ShareEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onShareButtonClick();
    }

    final ShareEntryActivity activity;
}
