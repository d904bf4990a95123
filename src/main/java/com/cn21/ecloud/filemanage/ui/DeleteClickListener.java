/*
 * Hands the files currently selected in the fragment's list worker to confirmDelete. The tap does
 * nothing else, and no popup is dismissed here.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final CloudFileFragment.MenuHelper fragmentHolder;

    DeleteClickListener(CloudFileFragment.MenuHelper holder) {
        this.fragmentHolder = holder;
    }

    @Override
    public void onClick(View view) {
        fragmentHolder.fragment.confirmDelete(fragmentHolder.fragment.listWorker.getSelectedFiles());
    }
}
