package com.cn21.ecloud.filemanage.ui;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

/**
 * When the animation ends, the flying icons' overlay is taken off the window. The removal is posted, so it
 * does not run inside the animation callback.
 */
class AnimatedViewRemover implements Animation.AnimationListener {
    final GroupFileFragment fragment;
    final WindowManager container;
    final View animatedView;

    AnimatedViewRemover(GroupFileFragment fragment, WindowManager container, View animatedView) {
        this.fragment = fragment;
        this.container = container;
        this.animatedView = animatedView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new Handler().post(new RemoveViewRunnable3(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
