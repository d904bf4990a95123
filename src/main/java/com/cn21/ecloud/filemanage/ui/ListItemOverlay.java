package com.cn21.ecloud.filemanage.ui;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

/**
 * When the animation ends, the flying icons' overlay is taken off the window. The removal is posted, so it
 * does not run inside the animation callback.
 */
class ListItemOverlay implements Animation.AnimationListener {
    final StarFileFragment fragment;
    final WindowManager overlayParent;
    final View overlayView;

    ListItemOverlay(StarFileFragment fragment, WindowManager overlayParent, View overlayView) {
        this.fragment = fragment;
        this.overlayParent = overlayParent;
        this.overlayView = overlayView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new Handler().post(new RemoveViewRunnable5(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
