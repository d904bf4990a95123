/*
 * Fade-in listener for the quick-login tip panel. It shows quickTipLayout and sets tipShowing as
 * soon as the animation starts.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.view.animation.Animation;

class LoginPanelFadeInListener implements Animation.AnimationListener {
    final LoginActivity activity;
    
    LoginPanelFadeInListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Shown at start, not end, so the panel is visible while it animates in. Note that it
        // shares the tipShowing flag with the banner.
        this.activity.quickTipLayout.setVisibility(View.VISIBLE);
        this.activity.tipShowing = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
