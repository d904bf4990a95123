/*
 * Calls CommonUtils.openFeedback with StarFileFragment's context, then removes the fragment's
 * error header, so one click does both.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

final class StarHelpAndRefreshListener implements View.OnClickListener {

    private final StarFileFragment fragment;

    StarHelpAndRefreshListener(StarFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.openFeedback(fragment.mContext);
        fragment.removeErrorHeader();
    }
}
