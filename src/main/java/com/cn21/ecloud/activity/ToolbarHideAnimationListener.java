/*
 * When the slide-out animation on the activity's top bar ends, clears that animation and sets the
 * bar to GONE so it no longer takes layout space.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.view.animation.Animation;

class ToolbarHideAnimationListener extends DisplayMyPic.BlankAnimationListener {
    final DisplayMyPic displayMyPic;

    ToolbarHideAnimationListener(DisplayMyPic displayMyPic) {
        // BlankAnimationListener is an inner class of DisplayMyPic, so its constructor needs an
        // enclosing instance.
        displayMyPic.super();
        this.displayMyPic = displayMyPic;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        displayMyPic.topBar.clearAnimation();
        displayMyPic.topBar.setVisibility(View.GONE);
    }
}
