/*
 * ClickListenerBase subclass whose onViewClick calls the fragment's refresh with true, matching
 * the plain reload click listeners.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class ReloadNetworkClickListener extends ClickListenerBase {
    final ShareFileReceivedFragment fragment;

    ReloadNetworkClickListener(ShareFileReceivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        fragment.refresh(true);
    }
}
