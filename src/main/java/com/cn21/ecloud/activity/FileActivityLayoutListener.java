/*
 * One-shot layout listener for the file screen. After a global layout, it gives the upload
 * button's on-screen location to the file fragment when that fragment is a CloudFileFragment2,
 * then unregisters itself from the title bar root's observer.
 */
package com.cn21.ecloud.activity;

import android.view.ViewTreeObserver;

import com.cn21.ecloud.filemanage.ui.CloudFileFragment2;

class FileActivityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CloudFileActivity activity;

    FileActivityLayoutListener(CloudFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.fileFragment != null && activity.fileFragment instanceof CloudFileFragment2) {
            activity.fileFragment.setAnchorLocation(activity.getUploadButtonLocation());
        }
        // 保证只执行一次
        activity.titleBar.rootContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
