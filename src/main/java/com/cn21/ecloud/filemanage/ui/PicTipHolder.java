package com.cn21.ecloud.filemanage.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

/**
 * When the animation ends, the bottom menu is taken off the content view. The removal is posted, so it
 * does not run inside the animation callback.
 */
class PicTipHolder implements Animation.AnimationListener {
    final PicFileFragment fragment;
    final View container;

    PicTipHolder(PicFileFragment fragment, View container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new Handler().post(new PicRemoveTipRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
