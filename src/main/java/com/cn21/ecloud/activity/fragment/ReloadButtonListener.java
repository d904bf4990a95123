/*
 * Click handler that calls the fragment's refresh with true, unlike pull-to-refresh, which passes
 * false.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

class ReloadButtonListener implements View.OnClickListener {
    final ShareFileReceivedFragment fragment;

    ReloadButtonListener(ShareFileReceivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh(true);
    }
}
