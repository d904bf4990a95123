/*
 * A TextView that remembers the last animation started on it and ties its visibility to it. An
 * InOutAnimation makes the button visible when it starts, and one whose direction is OUT makes it
 * invisible when it ends.
 */
package com.cn21.ecloud.ui.widget.uploadMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * 有进场和出场动画的按钮。
 *
 */
public class InOutButton extends TextView {
    private Animation currentAnimation;

    public InOutButton(Context context) {
        super(context);
    }

    public InOutButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InOutButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
        // Stored so the start and end callbacks can read the direction; the root view is
        // invalidated so the whole hierarchy redraws.
        currentAnimation = animation;
        getRootView().postInvalidate();

    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        boolean isOut;
        // Any other animation type leaves visibility unchanged at the end.
        if (currentAnimation instanceof InOutAnimation) {
            isOut = (((InOutAnimation) currentAnimation).type == InOutAnimation.AnimationDirection.OUT);
        } else {
            isOut = false;
        }
        if (isOut) {
            this.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        if (currentAnimation instanceof InOutAnimation) {
            this.setVisibility(View.VISIBLE);
        }
    }
}
