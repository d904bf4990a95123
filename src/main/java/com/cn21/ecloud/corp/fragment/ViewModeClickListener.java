/*
 * Select-all toggle: if every item is already selected it clears the selection, otherwise it
 * selects everything. It then refreshes the list and the select bar so both show the new state.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

class ViewModeClickListener implements View.OnClickListener {

    final CorpCompanyFileFragment.MenuHelper holder;

    ViewModeClickListener(CorpCompanyFileFragment.MenuHelper holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.fragment.selectionHelper.isAllSelected()) {
            holder.fragment.selectionHelper.selectAll(false);
        } else {
            holder.fragment.selectionHelper.selectAll(true);
        }
        holder.fragment.notifyDataSetChanged();
        holder.updateSelectBar();
    }
}
