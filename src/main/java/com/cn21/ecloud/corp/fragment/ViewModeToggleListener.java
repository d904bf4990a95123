/*
 * Select-all toggle that clears every selection when all items are already selected, and otherwise
 * selects all of them.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

class ViewModeToggleListener implements View.OnClickListener {
    final CorpShareFileFragment.MenuController menu;
    ViewModeToggleListener(final CorpShareFileFragment.MenuController menu) {
        this.menu= menu;
    }
    @Override
    public void onClick(final View view) {
        if (this.menu.fragment.selectionManager.isAllSelected()) {
            this.menu.fragment.selectionManager.selectAll(false);
        }
        else {
            this.menu.fragment.selectionManager.selectAll(true);
        }
        // The list and toolbar are refreshed after the selection changes so both show the new
        // state.
        this.menu.fragment.notifyDataSetChanged();
        this.menu.updateToolbar();
    }
}
