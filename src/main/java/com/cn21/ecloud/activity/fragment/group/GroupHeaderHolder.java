package com.cn21.ecloud.activity.fragment.group;

import android.view.View;
import android.view.animation.Animation;

/**
 * Exit animation listener of the join-mode popup: when the menu has slid out, the popup is taken
 * off the decor view. The removal is posted, so it does not run inside the animation callback.
 */
class GroupHeaderHolder implements Animation.AnimationListener {
    final GroupSettingFragment fragment;
    final View container;

    GroupHeaderHolder(GroupSettingFragment fragment, View container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        container.post(new RemoveViewRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
