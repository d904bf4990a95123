/*
 * A click hides the corp list's error header and starts no new load.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final CorpListActivity activity;

    ReloadClickListener(CorpListActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View v) {
        activity.hideErrorHeader();
    }
}
