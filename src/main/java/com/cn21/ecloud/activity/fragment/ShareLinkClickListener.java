/*
 * On click it calls CommonUtils.openFeedback with the fragment's activity. It then hides the
 * fragment's error header.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class ShareLinkClickListener implements View.OnClickListener {
    final ShareSentFragment fragment;

    ShareLinkClickListener(ShareSentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openFeedback(fragment.activity);
        fragment.hideErrorHeader();
    }
}
