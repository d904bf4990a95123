/*
 * Forwards scroll progress and direction changes to ButtonMover for the upload button, with the Y
 * pair measured by UploadButtonLayoutListener3.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.common.base.ScrollListener;
import com.cn21.ecloud.ui.widget.uploadMenu.ButtonMover;

/** Scroll-listener that moves the upload button and animates state changes. */
class UploadMenuProgressCallback implements ScrollListener {

    final GroupFileAndDynamicActivity activity;

    UploadMenuProgressCallback(GroupFileAndDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress) {
        ButtonMover.moveButton(
                activity.uploadButton, activity.uploadButtonY, activity.uploadButtonDefaultY, progress);
    }

    @Override
    public void onDirectionChanged(ScrollListener.ScrollDirection direction) {
        // A direction change starts an animation between the same two Y values, while onProgress
        // above moves the button by the given progress.
        ButtonMover.animateButton(
                activity.uploadButton, activity.uploadButtonY, activity.uploadButtonDefaultY, direction);
    }
}
