/*
 * Moves the upload button in response to the group screen's scroll events, using the two Y values
 * that UploadButtonLayoutListener3 stores.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.common.base.ScrollListener;
import com.cn21.ecloud.ui.widget.uploadMenu.ButtonMover;

/** Scroll-listener that moves the upload button based on scroll progress. */
class UploadMenuAnimationCallback implements ScrollListener {

    final GroupFileAndDynamicActivity activity;

    UploadMenuAnimationCallback(GroupFileAndDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress) {
        // Both Y fields are read on each call, so values written after the first layout are picked
        // up without re-registering this listener.
        ButtonMover.moveButton(
                activity.uploadButton, activity.uploadButtonY, activity.uploadButtonDefaultY, progress);
    }

    @Override
    public void onDirectionChanged(ScrollListener.ScrollDirection direction) {
        ButtonMover.animateButton(
                activity.uploadButton, activity.uploadButtonY, activity.uploadButtonDefaultY, direction);
    }
}
