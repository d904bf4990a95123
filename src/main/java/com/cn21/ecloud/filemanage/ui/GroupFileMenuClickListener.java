/*
 * Menu item listener that hides the selection menu, puts the group file fragment into edit mode,
 * and then refreshes the menu title.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class GroupFileMenuClickListener extends ClickListenerBase {
    final GroupFileFragment.SelectionMenu owner;

    GroupFileMenuClickListener(GroupFileFragment.SelectionMenu selectionMenu) {
        owner = selectionMenu;
    }

    @Override
    public void onViewClick(View view) {
        owner.hideMenu();
        owner.fragment.enterEditMode();
        owner.refreshTitle();
    }
}
