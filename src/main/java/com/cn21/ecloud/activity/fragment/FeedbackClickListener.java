/*
 * Passes the fragment's activity field to CommonUtils.openFeedback when clicked, reading the field
 * at click time rather than when the listener is built.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class FeedbackClickListener implements View.OnClickListener{
    final ShareFileReceivedFragment shareFileReceivedFragment;

    FeedbackClickListener(ShareFileReceivedFragment shareFileReceivedFragment){
        this.shareFileReceivedFragment = shareFileReceivedFragment;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openFeedback(shareFileReceivedFragment.activity);
    }
}
