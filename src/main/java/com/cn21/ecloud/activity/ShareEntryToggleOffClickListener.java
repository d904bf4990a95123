/*
 * On click, switches ShareEntryActivity out of share mode by calling toggleShareMode with false
 * and a null second argument.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class ShareEntryToggleOffClickListener implements View.OnClickListener {
    final ShareEntryActivity activity;

    ShareEntryToggleOffClickListener(ShareEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.toggleShareMode(false, null);
    }
}
