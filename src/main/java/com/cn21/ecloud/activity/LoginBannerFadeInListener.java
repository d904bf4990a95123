/*
 * Fade-in listener for the login tip banner. When the animation starts, it makes tipLayout visible
 * and sets tipShowing to true.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.view.animation.Animation;

class LoginBannerFadeInListener implements Animation.AnimationListener {
    final LoginActivity activity;
    
    LoginBannerFadeInListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // This is done at start rather than at end, so the banner is visible while it fades in and
        // the flag is true for the whole animation.
        this.activity.tipLayout.setVisibility(View.VISIBLE);
        this.activity.tipShowing = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
