/*
 * Retry button in the network-error layout: it resets the album list to page 1 and reloads with a
 * progress indicator.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class AlbumListNetworkRetryListener extends ClickListenerBase {
    final AlbumListFragment outerFragment;

    AlbumListNetworkRetryListener(AlbumListFragment albumListFragment) {
        outerFragment = albumListFragment;
    }

    @Override
    public void onViewClick(View view) {
        outerFragment.pageNumber = 1;
        outerFragment.loadPage(outerFragment.pageNumber, true);
    }
}
