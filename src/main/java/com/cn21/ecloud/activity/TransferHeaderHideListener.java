package com.cn21.ecloud.activity;

import android.view.animation.Animation;

/**
 * When the transfer header animation ends, the header is taken off the window decor view. The
 * removal is posted, so it does not run inside the animation callback.
 */
class TransferHeaderHideListener implements Animation.AnimationListener {
    final CloudFileActivity activity;

    TransferHeaderHideListener(CloudFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.transferHeader.post(new RemoveViewRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
