/*
 * Click handler that opens the feedback screen for the fragment's activity and then removes the
 * fragment's error header, in that order.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class ClearCacheClickListener implements View.OnClickListener {
    final ShareFileReceivedFragment fragment;

    ClearCacheClickListener(ShareFileReceivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openFeedback(this.fragment.activity);
        this.fragment.removeErrorHeader();
    }
}
