/*
 * Forwards any click on its view to ShareEntryActivity.onFourthButtonClick; the clicked view is
 * not passed on.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class ShareEntryFourthButtonListener implements View.OnClickListener {
    final ShareEntryActivity activity;

    ShareEntryFourthButtonListener(ShareEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onFourthButtonClick();
    }
}
