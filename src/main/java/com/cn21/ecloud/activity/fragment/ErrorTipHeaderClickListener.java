/*
 * Tap on the album list's error-tip header: it opens feedback for the fragment's activity and then
 * removes the header from the list.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class ErrorTipHeaderClickListener implements View.OnClickListener {
    final AlbumListFragment outerFragment;

    ErrorTipHeaderClickListener(AlbumListFragment albumListFragment) {
        outerFragment = albumListFragment;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.openFeedback(outerFragment.getActivity());
        outerFragment.removeErrorTipHeader();
    }
}
