/*
 * When the slide-out animation on the activity's bottom bar ends, clears that animation and sets
 * the bar to GONE so it no longer takes layout space.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.view.animation.Animation;

class BottomHideAnimationListener extends DisplayMyPic.BlankAnimationListener {
    final DisplayMyPic displayMyPic;

    BottomHideAnimationListener(DisplayMyPic displayMyPic) {
        // BlankAnimationListener is an inner class of DisplayMyPic, so its constructor needs an
        // enclosing instance.
        displayMyPic.super();
        this.displayMyPic = displayMyPic;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        displayMyPic.bottomBar.clearAnimation();
        displayMyPic.bottomBar.setVisibility(View.GONE);
    }
}
