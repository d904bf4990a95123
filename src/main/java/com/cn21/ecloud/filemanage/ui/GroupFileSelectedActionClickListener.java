/*
 * Click listener that asks the group file fragment to confirm deletion of the files currently
 * selected in its list worker.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class GroupFileSelectedActionClickListener implements View.OnClickListener {
    final GroupFileFragment.SelectionMenu owner;

    GroupFileSelectedActionClickListener(GroupFileFragment.SelectionMenu selectionMenu) {
        owner = selectionMenu;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.confirmDelete(owner.fragment.listWorker.getSelectedFiles());
    }
}
