package com.cn21.ecloud.ui.widget.uploadMenu;

import android.view.View;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.common.base.ScrollListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * the animation does moving operation to a view
 *
 */
public class ButtonMover {

    /**
     * Set and cleared by AnimatingFlagListener. While it is true, moveButton ignores drags so they
     * do not fight a running snap animation. It is static, so one flag covers every view.
     */
    static boolean isAnimating = false;
    private static Animator.AnimatorListener animatorListener =  new AnimatingFlagListener();

    /**
     * move view at Y animation
     * @param view view
     * @param top limited top Y
     * @param bottom limited bottom Y
     * @param yVelocity Y velocity. Under zero moves down, otherwise moves up.
     */
    public static void moveButton(View view, float top, float bottom, float yVelocity) {

        if(isAnimating) {
            return;
        }

        if(yVelocity < 0) {
            Logger2.v("UploadButtonAnimation", "下移，view.getY()-->" + view.getY());
            if(view.getY() < bottom) {
                float newY = view.getY() - yVelocity;
                newY = (newY > bottom) ? bottom : newY;
                view.setY(newY);
            }
        } else {
            Logger2.v("UploadButtonAnimation", "上移，view.getY()-->" + view.getY());
            if(view.getY() > top) {
                float newY = view.getY() - yVelocity;
                newY = (newY < top) ? top : newY;
                view.setY(newY);
            }
        }
    }

    /**
     * Animate the given view in the specified direction.
     *
     * @param view the view to animate
     * @param top the top Y limit of the view
     * @param bottom the bottom Y limit of the view
     * @param direction the direction in which to animate the view
     */
    public static void animateButton(View view, float top, float bottom,
                                        ScrollListener.ScrollDirection direction) {
        // UP sends the view to bottom, but only from strictly between the limits. Any other
        // direction sends it to top from anywhere below top.
        if (direction == ScrollListener.ScrollDirection.UP) {
            if(view.getY() > top && view.getY() < bottom) {
                Logger2.v("UploadButtonAnimation", "MoveDirection.UP, view.getY()-->" + view.getY());
                // The shared listener raises isAnimating for the duration, blocking moveButton
                // until the animation ends.
                ViewPropertyAnimator.animate(view)
                        .setDuration(200)
                        .y(bottom)
                        .setListener(animatorListener);
            }
        } else {
            if(view.getY() > top) {
                Logger2.v("UploadButtonAnimation", "MoveDirection.Down, view.getY()-->" + view.getY());
                ViewPropertyAnimator.animate(view)
                        .setDuration(200)
                        .y(top)
                        .setListener(animatorListener);
            }
        }
    }
}
