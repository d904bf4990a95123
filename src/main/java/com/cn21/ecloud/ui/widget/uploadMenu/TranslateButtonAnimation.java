/*
 * Slides buttons vertically between half a screen height below and their laid-out position,
 * staggering a list of them. animateButtons dispatches to showButtons or hideButtons, which build
 * one instance per InOutButton with a direction, a start offset and an interpolator; the
 * constructor's hook then adds the translate. The static listeners, set beforehand, are attached
 * only to the list's last button.
 */
package com.cn21.ecloud.ui.widget.uploadMenu;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.AppGlobals;

import java.util.List;

/**
 * the animation does translate operation to a view
 *
 */
public class TranslateButtonAnimation extends InOutAnimation {


    /**
     * Shared by all instances until replaced; null means no listener is attached.
     */
    private static Animation.AnimationListener inEndListener;
    private static Animation.AnimationListener outEndListener;

    public TranslateButtonAnimation(AnimationDirection type, long duration, View view) {
        super(type, duration, view);
    }


    public static void setOutEndListener(Animation.AnimationListener listener) {
        TranslateButtonAnimation.outEndListener = listener;
    }

    public static void setInEndListener(Animation.AnimationListener listener) {
        TranslateButtonAnimation.inEndListener = listener;
    }

    public static void animateButtons(List<View> buttons, AnimationDirection type) {
        switch (type) {
            case IN:
                showButtons(buttons);
                break;
            case OUT:
                hideButtons(buttons);
                break;

        }
    }

    private static void showButtons(List<View> buttons) {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i) instanceof InOutButton) {
                InOutButton inOutButton = (InOutButton) buttons.get(i);
                // Made visible and stripped of any running animation before the slide-in starts.
                inOutButton.setVisibility(View.VISIBLE);
                inOutButton.clearAnimation();
                Logger2.v("UploadFragment", "X(" + i + ")->" + inOutButton.getX()
                        + ", Y(" + i + ")->" + inOutButton.getY());
                TranslateButtonAnimation inAnimation = new TranslateButtonAnimation(AnimationDirection.IN, 300, inOutButton);
                // Delays spread over 60 ms in integer steps: with 4 buttons the offsets are 0, 20,
                // 40 and 60. A single button gets 0, and this branch avoids dividing by zero.
                if (buttons.size() == 1) {
                    inAnimation.setStartOffset(i * 60);
                } else {
                    inAnimation.setStartOffset(i * 60 / (buttons.size() - 1));
                }
                // Tension 1 makes each button pass its place slightly and settle back.
                inAnimation.setInterpolator(new OvershootInterpolator(1f));
                if (i == (buttons.size() - 1) && inEndListener != null) {
                    inAnimation.setAnimationListener(inEndListener);
                }
                inOutButton.startAnimation(inAnimation);
            }
        }
    }

    /**
     * Views that are not InOutButtons are skipped but still count toward the indices used for
     * offsets.
     */
    private static void hideButtons(List<View> buttons) {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i) instanceof InOutButton) {
                InOutButton inOutButton = (InOutButton) buttons.get(i);
                TranslateButtonAnimation outAnimation = new TranslateButtonAnimation(AnimationDirection.OUT, 300, inOutButton);
                if (buttons.size() == 1) {
                    // Reversed order: with 4 buttons the offsets are 60, 40, 20 and 0, so the last
                    // button leaves first.
                    outAnimation.setStartOffset((buttons.size() - 1 - i) * 60);
                } else {
                    outAnimation.setStartOffset((buttons.size() - 1 - i) * 60 / (buttons.size() - 1));
                }
                outAnimation.setInterpolator(new AccelerateInterpolator(2f));
                if (i == (buttons.size() - 1) && outEndListener != null) {
                    outAnimation.setAnimationListener(outEndListener);
                }
                inOutButton.startAnimation(outAnimation);
            }
        }
    }

    @Override
    protected void addInAnimation(View view) {
        // Offsets are absolute pixels from the view's position, so the button starts half a screen
        // height below and ends in place.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, AppGlobals.screenHeight / 2,
                TranslateAnimation.ABSOLUTE, 0f);
        addAnimation(translateAnimation);
    }

    @Override
    protected void addOutAnimation(View view) {
        // The reverse slide ends half a screen height below; since the direction is OUT, the
        // InOutButton hides itself when it ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, AppGlobals.screenHeight / 2);
        addAnimation(translateAnimation);
    }
}
