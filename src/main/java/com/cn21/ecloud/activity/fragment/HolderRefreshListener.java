/*
 * Click handler that reaches the fragment through the ShareTabViews holder and makes it leave edit
 * mode; no reload is triggered.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

class HolderRefreshListener implements View.OnClickListener {
    final ShareFileReceivedFragment.ShareTabViews holder;

    HolderRefreshListener(ShareFileReceivedFragment.ShareTabViews holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.exitEditMode();
    }
}
