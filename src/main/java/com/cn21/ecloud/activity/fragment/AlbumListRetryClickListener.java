/*
 * Retry button in the service-error layout: it sets the album list back to page 1 and reloads with
 * a progress indicator.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

class AlbumListRetryClickListener implements View.OnClickListener {
    final AlbumListFragment outerFragment;

    AlbumListRetryClickListener(AlbumListFragment albumListFragment) {
        outerFragment = albumListFragment;
    }

    @Override
    public void onClick(View view) {
        outerFragment.pageNumber = 1;
        outerFragment.loadPage(outerFragment.pageNumber, true);
    }
}
