/*
 * Opens the feedback screen through CommonUtils using the fragment's mContext; the clicked view
 * itself is not used.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class ShareFileClickListener implements View.OnClickListener {

    final CorpShareFileFragment fragment;

    ShareFileClickListener(CorpShareFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openFeedback(fragment.mContext);
    }
}
