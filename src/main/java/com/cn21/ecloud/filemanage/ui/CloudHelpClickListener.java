/*
 * Click listener that opens the feedback screen through CommonUtils.openFeedback, using the owning
 * fragment's context.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class CloudHelpClickListener implements View.OnClickListener {
    final HomeCloudFileFragment fragment;

    CloudHelpClickListener(HomeCloudFileFragment homeCloudFileFragment) {
        fragment = homeCloudFileFragment;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openFeedback(this.fragment.mContext);
    }
}
