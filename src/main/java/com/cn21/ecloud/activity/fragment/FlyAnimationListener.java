package com.cn21.ecloud.activity.fragment;

import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

/**
 * Takes the overlay of the download fly animation off the window once an animation ends. The
 * removal is posted, so it does not run inside the animation callback.
 */
class FlyAnimationListener implements Animation.AnimationListener {
    final ShareFileReceivedFragment fragment;
    final WindowManager container;
    final View animView;

    FlyAnimationListener(ShareFileReceivedFragment fragment, WindowManager container, View animView) {
        this.fragment = fragment;
        this.container = container;
        this.animView = animView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animView.post(new RemoveLoadingViewRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
