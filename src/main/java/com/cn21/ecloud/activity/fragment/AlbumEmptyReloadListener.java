/*
 * Reload button on the album list's empty view: it puts the fragment back on page 1 and reloads
 * with a progress indicator.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class AlbumEmptyReloadListener extends ClickListenerBase {
    final AlbumListFragment outerFragment;

    AlbumEmptyReloadListener(AlbumListFragment albumListFragment) {
        outerFragment = albumListFragment;
    }

    @Override
    public void onViewClick(View view) {
        outerFragment.pageNumber = 1;
        outerFragment.loadPage(outerFragment.pageNumber, true);
    }
}
