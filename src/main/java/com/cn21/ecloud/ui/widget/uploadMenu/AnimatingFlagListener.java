/*
 * Raises ButtonMover's shared static isAnimating flag when an animation starts and clears it when
 * it ends, so moveButton skips drags meanwhile.
 */
package com.cn21.ecloud.ui.widget.uploadMenu;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class AnimatingFlagListener extends AnimatorListenerAdapter {

    @Override
    public void onAnimationStart(Animator animation) {
        ButtonMover.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ButtonMover.isAnimating = false;
    }

}
