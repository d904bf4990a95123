/*
 * Fade-out listener for the login tip banner. It hides tipLayout and clears tipShowing only after
 * the animation ends.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.view.animation.Animation;

class LoginBannerFadeOutListener implements Animation.AnimationListener {
    final LoginActivity activity;
    
    LoginBannerFadeOutListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding waits for the end so the fade-out can be seen. tipShowing stays true while the
        // banner is still fading.
        this.activity.tipLayout.setVisibility(View.GONE);
        this.activity.tipShowing = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
