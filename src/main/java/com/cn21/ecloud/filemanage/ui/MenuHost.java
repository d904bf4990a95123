package com.cn21.ecloud.filemanage.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

/**
 * When the animation ends, the menu view is taken off the decor view. The removal is posted, so it
 * does not run inside the animation callback.
 */
class MenuHost implements Animation.AnimationListener {
    final CloudFileFragment fragment;
    final View container;

    MenuHost(CloudFileFragment fragment, View container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new Handler().post(new RemoveViewRunnable6(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
