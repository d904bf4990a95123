/*
 * On click it dismisses the holder's menu and puts the fragment into edit mode. Only then does it
 * update the header title, so the title is computed after edit mode is on.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class ManageDoneClickHandler extends ClickListenerBase {
    final ShareSentFragment.ActionViews holder;

    ManageDoneClickHandler(ShareSentFragment.ActionViews holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onViewClick(View v) {
        holder.dismissMenu();
        holder.fragment.enterEditMode();
        holder.updateHeaderTitle();
    }
}
