/*
 * OUT-only animation set that doubles the view's size around its centre while fading it to
 * transparent; no view is passed because neither hook uses one.
 */
package com.cn21.ecloud.ui.widget.uploadMenu;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * the animation does scale and fade operation to a view
 *
 */

public class ScaleFadeAnimation extends InOutAnimation {
    public ScaleFadeAnimation(int duration) {
        // Fixed to OUT, so addInAnimation is never called; an InOutButton that finishes this
        // animation turns itself invisible.
        super(AnimationDirection.OUT, duration, null);
    }

    @Override
    protected void addInAnimation(View view) {
    }

    @Override
    protected void addOutAnimation(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1, 2f,
                1, 2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation fadeAnimation = new AlphaAnimation(1f, 0f);
        addAnimation(scaleAnimation);
        addAnimation(fadeAnimation);
    }
}
