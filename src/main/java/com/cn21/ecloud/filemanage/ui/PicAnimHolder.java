package com.cn21.ecloud.filemanage.ui;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

/**
 * When the animation ends, the flying icons' overlay is taken off the window. The removal is posted, so it
 * does not run inside the animation callback.
 */
class PicAnimHolder implements Animation.AnimationListener {
    final PicFileFragment fragment;
    final WindowManager container;
    final View animView;

    PicAnimHolder(PicFileFragment fragment, WindowManager container, View animView) {
        this.fragment = fragment;
        this.container = container;
        this.animView = animView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new Handler().post(new PicRemoveAnimRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
