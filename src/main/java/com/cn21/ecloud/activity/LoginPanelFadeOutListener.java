/*
 * Fade-out listener for the quick-login tip panel. It hides quickTipLayout and clears tipShowing
 * once the animation ends.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.view.animation.Animation;

class LoginPanelFadeOutListener implements Animation.AnimationListener {
    final LoginActivity activity;
    
    LoginPanelFadeOutListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden only at the end so the fade can be seen. tipShowing stays true until the panel is
        // gone.
        this.activity.quickTipLayout.setVisibility(View.GONE);
        this.activity.tipShowing = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
