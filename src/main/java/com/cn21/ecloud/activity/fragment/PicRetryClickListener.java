/*
 * Retry button in the photos' service-error layout; it reloads the first page with the cache
 * cleared.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

class PicRetryClickListener implements View.OnClickListener {
    final AlbumPicsFragment outerFragment;

    PicRetryClickListener(AlbumPicsFragment albumPicsFragment) {
        outerFragment = albumPicsFragment;
    }

    @Override
    public void onClick(View view) {
        outerFragment.loadFirstPage(true);
    }
}
