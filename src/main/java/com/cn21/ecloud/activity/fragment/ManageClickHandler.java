/*
 * Handles a click through ClickListenerBase's onViewClick by asking the ActionViews holder to show
 * its more menu.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class ManageClickHandler extends ClickListenerBase {
    final ShareSentFragment.ActionViews holder;

    ManageClickHandler(ShareSentFragment.ActionViews holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onViewClick(View v) {
        holder.showMoreMenu();
    }
}
