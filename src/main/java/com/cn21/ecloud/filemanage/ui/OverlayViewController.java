package com.cn21.ecloud.filemanage.ui;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

/**
 * When the animation ends, the flying icons' overlay is taken off the window. The removal is posted, so it
 * does not run inside the animation callback.
 */
class OverlayViewController implements Animation.AnimationListener {
    final CloudFileFragment fragment;
    final WindowManager container;
    final View overlayView;

    OverlayViewController(CloudFileFragment fragment, WindowManager container, View overlayView) {
        this.fragment = fragment;
        this.container = container;
        this.overlayView = overlayView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new Handler().post(new RemoveViewRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
