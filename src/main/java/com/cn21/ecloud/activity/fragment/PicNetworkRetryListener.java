/*
 * Retry button in the photos' network-error layout: it reloads the first page with the cache
 * cleared.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class PicNetworkRetryListener extends ClickListenerBase {
    final AlbumPicsFragment outerFragment;

    PicNetworkRetryListener(AlbumPicsFragment albumPicsFragment) {
        outerFragment = albumPicsFragment;
    }

    @Override
    public void onViewClick(View view) {
        outerFragment.loadFirstPage(true);
    }
}
