/*
 * Once layout finishes, passes the screen position of the activity's transfer indicator to the
 * content fragment if it is a CloudFileFragment2.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.ViewTreeObserver;

import com.cn21.ecloud.filemanage.ui.CloudFileFragment2;

class CloudFileLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CorpCloudFileActivity activity;

    CloudFileLayoutListener(CorpCloudFileActivity corpCloudFileActivity) {
        this.activity = corpCloudFileActivity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.contentFragment != null && (activity.contentFragment instanceof CloudFileFragment2)) {
            activity.contentFragment.setAnchorLocation(this.activity.getTransferLocation());
        }
        // Unregisters itself after the first callback, so this runs only once.
        this.activity.titleBar.rootContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
