/*
 * Click handler for the feedback link in the album list's service-error layout; it opens feedback
 * through CommonUtils for the fragment's activity.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class AlbumListFeedbackClickListener implements View.OnClickListener {
    final AlbumListFragment outerFragment;

    AlbumListFeedbackClickListener(AlbumListFragment albumListFragment) {
        outerFragment = albumListFragment;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.openFeedback(outerFragment.getActivity());
    }
}
