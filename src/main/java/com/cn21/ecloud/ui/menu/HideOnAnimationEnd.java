/*
 * Animation listener that sets the menu container to GONE when the dismiss animation finishes.
 */
package com.cn21.ecloud.ui.menu;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEnd extends RightMenuLayout.EmptyAnimationListener { // 动画监听器
    final RightMenuLayout menuLayout ;

    HideOnAnimationEnd(RightMenuLayout menuLayout) {
        // EmptyAnimationListener is an inner class of RightMenuLayout, so constructing it needs an
        // enclosing instance, which this qualified super call passes.
        menuLayout.super();
        this.menuLayout = menuLayout ;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menuLayout.containerLayout.setVisibility(View.GONE);
    }
}
