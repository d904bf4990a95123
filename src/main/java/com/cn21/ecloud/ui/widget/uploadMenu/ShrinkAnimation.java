/*
 * OUT-only animation set that shrinks the view to nothing around its centre while fading it out;
 * it is built without a view since the hooks do not use one.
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

public class ShrinkAnimation extends InOutAnimation {
    public ShrinkAnimation(int duration) {
        super(AnimationDirection.OUT, duration, null);
    }

    @Override
    protected void addInAnimation(View view) {
    }

    @Override
    protected void addOutAnimation(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 0f,
                1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation fadeAnimation = new AlphaAnimation(1f, 0f);
        // Only the fade child is set to fill after, keeping its end alpha of 0.
        fadeAnimation.setFillAfter(true);
        addAnimation(scaleAnimation);
        addAnimation(fadeAnimation);
    }
}
