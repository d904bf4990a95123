/*
 * Close button on the album list's error-tip header; it only detaches the header and does not
 * reload.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

class ErrorTipCloseClickListener implements View.OnClickListener {
    final AlbumListFragment outerFragment;

    ErrorTipCloseClickListener(AlbumListFragment albumListFragment) {
        outerFragment = albumListFragment;
    }

    @Override
    public void onClick(View view) {
        outerFragment.removeErrorTipHeader();
    }
}
