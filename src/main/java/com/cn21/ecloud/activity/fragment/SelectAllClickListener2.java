/*
 * Toggles select-all. When every item is selected it deselects all; otherwise it selects all, so a
 * partly selected list becomes fully selected. It then redraws the list and refreshes the header
 * title.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

class SelectAllClickListener2 implements View.OnClickListener {

    final ShareSentFragment.ActionViews holder;

    SelectAllClickListener2(ShareSentFragment.ActionViews holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.fragment.selectionManager.isAllSelected()) {
            holder.fragment.selectionManager.selectAll(false);
        } else {
            holder.fragment.selectionManager.selectAll(true);
        }
        holder.fragment.notifyDataSetChanged();
        holder.updateHeaderTitle();
    }
}
