/*
 * Click handler that reloads the corp list through loadCorps, the same path pull-to-refresh uses.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final CorpListActivity activity;

    RefreshClickListener(CorpListActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View v) {
        activity.loadCorps();
    }

}
