/*
 * On click, switches ShareEntryActivity into share mode by calling toggleShareMode with true and a
 * null second argument.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class ShareEntryToggleOnClickListener implements View.OnClickListener {
    final ShareEntryActivity activity;

    ShareEntryToggleOnClickListener(ShareEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.toggleShareMode(true, null);
    }
}
