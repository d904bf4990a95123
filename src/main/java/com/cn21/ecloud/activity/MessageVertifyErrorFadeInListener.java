/*
 * Fade-in listener for the SMS-login error tip. It shows mErrorTipLayout and sets errorShowing as
 * soon as the animation starts.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.view.animation.Animation;

class MessageVertifyErrorFadeInListener implements Animation.AnimationListener {
    final MessageVertifyLoginActivity activity;
    
    MessageVertifyErrorFadeInListener(MessageVertifyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at the start, so the tip can be seen while it fades in and errorShowing is
        // true throughout.
        this.activity.mErrorTipLayout.setVisibility(View.VISIBLE);
        this.activity.errorShowing = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
