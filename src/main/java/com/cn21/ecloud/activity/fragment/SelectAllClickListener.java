/*
 * Click handler that toggles selection of every item and then redraws the list and the header
 * title.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final ShareFileReceivedFragment.ShareTabViews holder;

    SelectAllClickListener(ShareFileReceivedFragment.ShareTabViews holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Only a full selection is cleared; a partial one, such as 3 of 10, becomes all selected.
        if (holder.fragment.selector.isAllSelected()) {
            holder.fragment.selector.selectAll(false);
        } else {
            holder.fragment.selector.selectAll(true);
        }
        holder.fragment.notifyDataSetChanged();
        holder.updateHeaderTitle();
    }
}
