/*
 * A click leaves edit mode in the fragment reached through the ActionViews holder.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final ShareSentFragment.ActionViews holder;

    HomeClickListener(ShareSentFragment.ActionViews holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.exitEditMode();
    }
}
