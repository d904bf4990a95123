/*
 * Calls CommonUtils.openFeedback with StarFileFragment's context; unlike
 * StarHelpAndRefreshListener it leaves the error header in place.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

final class StarHelpListener implements View.OnClickListener {
    private final StarFileFragment fragment;

    StarHelpListener(StarFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.openFeedback(fragment.mContext);
    }
}
