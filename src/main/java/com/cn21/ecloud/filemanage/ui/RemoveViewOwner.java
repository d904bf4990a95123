package com.cn21.ecloud.filemanage.ui;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

/**
 * When the animation ends, the flying icons' overlay is taken off the window. The removal is posted, so it
 * does not run inside the animation callback.
 */
class RemoveViewOwner implements Animation.AnimationListener {
    final HomeCloudFileFragment fragment;
    final WindowManager container;
    final View view;

    RemoveViewOwner(HomeCloudFileFragment fragment, WindowManager container, View view) {
        this.fragment = fragment;
        this.container = container;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new Handler().post(new RemoveViewRunnable4(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
