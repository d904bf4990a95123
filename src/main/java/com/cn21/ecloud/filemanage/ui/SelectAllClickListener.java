/*
 * Toggles select-all on the fragment's selector: clears everything when all are selected,
 * otherwise selects all. It then redraws the list and updates the action bar.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final CloudFileFragment.MenuHelper fragmentHolder;

    SelectAllClickListener(CloudFileFragment.MenuHelper holder) {
        this.fragmentHolder = holder;
    }

    @Override
    public void onClick(View v) {
        if (fragmentHolder.fragment.selector.isAllSelected()) {
            fragmentHolder.fragment.selector.selectAll(false);
        } else {
            fragmentHolder.fragment.selector.selectAll(true);
        }

        // Redraws before updating the action bar, so both show the new selection.
        fragmentHolder.fragment.notifyDataSetChanged();
        fragmentHolder.updateActionBar();
    }
}
