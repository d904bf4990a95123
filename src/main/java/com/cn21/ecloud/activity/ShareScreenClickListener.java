package com.cn21.ecloud.activity;

import android.app.Activity;
import android.view.View;

/**
 * Opens the share screen given at construction for the panel's file.
 */
class ShareScreenClickListener implements View.OnClickListener {
    final ShareEntryActivity activity;
    final Class<? extends Activity> screen;

    ShareScreenClickListener(ShareEntryActivity activity, Class<? extends Activity> screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        activity.openShareScreen(screen);
    }
}
