/*
 * Finishes a bottom menu dismissal by detaching the menu's content view from its host and then
 * calling the dismiss listener if one is set, so that listener sees the menu already removed.
 */
package com.cn21.ecloud.ui.widget;

import android.view.ViewGroup;

class MenuDismissRunnable implements Runnable {
    final MenuAnimationListener owner;

    MenuDismissRunnable(MenuAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((ViewGroup) owner.menu.parentView).removeView(owner.menu.contentView);
        if (owner.menu.dismissListener != null) {
            owner.menu.dismissListener.onDismiss();
        }
    }
}
