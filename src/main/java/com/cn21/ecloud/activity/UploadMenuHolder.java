package com.cn21.ecloud.activity;

import android.view.animation.Animation;

/**
 * When the transfer header animation ends, the header is taken off the window decor view. The
 * removal is posted, so it does not run inside the animation callback.
 */
class UploadMenuHolder implements Animation.AnimationListener {
    final GroupFileAndDynamicActivity activity;

    UploadMenuHolder(GroupFileAndDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.transferHeader.post(new UploadMenuRemover(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
