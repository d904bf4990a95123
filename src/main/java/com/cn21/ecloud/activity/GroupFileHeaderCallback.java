package com.cn21.ecloud.activity;

import android.view.animation.Animation;

/**
 * When the transfer header animation ends, the header is taken off the window decor view. The
 * removal is posted, so it does not run inside the animation callback.
 */
class GroupFileHeaderCallback implements Animation.AnimationListener {
    final GroupFileActivity groupFileActivity;

    GroupFileHeaderCallback(GroupFileActivity groupFileActivity) {
        this.groupFileActivity = groupFileActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        groupFileActivity.transferHeader.post(new RemoveViewRunnable2(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
