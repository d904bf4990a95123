/*
 * Fade-out listener for the SMS-login error tip. It hides mErrorTipLayout and clears errorShowing
 * when the animation ends.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.view.animation.Animation;

class MessageVertifyErrorFadeOutListener implements Animation.AnimationListener {
    final MessageVertifyLoginActivity activity;
    
    MessageVertifyErrorFadeOutListener(MessageVertifyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden only after the fade completes, so errorShowing stays true while the tip is still
        // on screen.
        this.activity.mErrorTipLayout.setVisibility(View.GONE);
        this.activity.errorShowing = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
