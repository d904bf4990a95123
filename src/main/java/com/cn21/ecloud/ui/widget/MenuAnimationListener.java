package com.cn21.ecloud.ui.widget;

import android.view.animation.Animation;

/**
 * Ends the bottom menu's exit animation: once it has run, the menu is taken off the screen. The
 * removal is posted, since a view cannot be removed inside its own animation callback.
 */
class MenuAnimationListener implements Animation.AnimationListener {
    final BottomMenu menu;

    MenuAnimationListener(BottomMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menu.parentView.post(new MenuDismissRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
