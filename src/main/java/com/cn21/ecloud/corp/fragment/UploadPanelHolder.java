package com.cn21.ecloud.corp.fragment;

import android.os.Handler;
import android.view.animation.Animation;

/**
 * When the animation ends, the shrunk upload panel is taken off the decor view. The removal is posted, so it
 * does not run inside the animation callback.
 */
class UploadPanelHolder implements Animation.AnimationListener {
    final CorpCompanyContainerFragment uploadFragment;

    UploadPanelHolder(CorpCompanyContainerFragment uploadFragment) {
        this.uploadFragment = uploadFragment;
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
