/*
 * Feedback link in the album photos' service-error layout; it opens feedback through CommonUtils
 * for the fragment's activity.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class PicFeedbackClickListener implements View.OnClickListener {
    final AlbumPicsFragment outerFragment;

    PicFeedbackClickListener(AlbumPicsFragment albumPicsFragment) {
        outerFragment = albumPicsFragment;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.openFeedback(outerFragment.getActivity());
    }
}
