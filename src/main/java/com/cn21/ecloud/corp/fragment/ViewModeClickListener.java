package com.cn21.ecloud.corp.fragment;

import android.view.View;

/**
 * Toggles selection mode and redraws the list and the select bar.
 */
class ViewModeClickListener implements View.OnClickListener {

    final CorpCompanyFileFragment.MenuHelper holder;

    ViewModeClickListener(CorpCompanyFileFragment.MenuHelper holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.fragment.selectionHelper.isSelectMode()) {
            holder.fragment.selectionHelper.setSelectMode(false);
        } else {
            holder.fragment.selectionHelper.setSelectMode(true);
        }
        // Rows are redrawn so that they reflect the new mode.
        holder.fragment.notifyDataSetChanged();
        holder.updateSelectBar();
    }
}
