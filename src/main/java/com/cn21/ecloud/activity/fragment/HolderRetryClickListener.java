/*
 * Click handler built on ClickListenerBase; its onViewClick asks the ShareTabViews holder to show
 * its more menu.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class HolderRetryClickListener extends ClickListenerBase {
    final ShareFileReceivedFragment.ShareTabViews holder;

    HolderRetryClickListener(ShareFileReceivedFragment.ShareTabViews holder) {
        this.holder = holder;
    }

    @Override
    public void onViewClick(View v) {
        holder.showMoreMenu();
    }
}
