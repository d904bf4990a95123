package com.cn21.ecloud.filemanage.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

/**
 * When the animation ends, the more menu is taken off the decor view. The removal is posted, so it
 * does not run inside the animation callback.
 */
class AdViewHolder implements Animation.AnimationListener {
    final HomeCloudFileFragment fragment;
    final View adContainer;

    AdViewHolder(HomeCloudFileFragment fragment, View adContainer) {
        this.fragment = fragment;
        this.adContainer = adContainer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        new Handler().post(new AdViewRemoveTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
