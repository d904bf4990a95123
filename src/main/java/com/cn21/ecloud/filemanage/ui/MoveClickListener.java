/*
 * Hands the files currently selected in the fragment's list worker to encryptFiles, which is all
 * this listener does when the view is tapped.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class MoveClickListener implements View.OnClickListener {
    final CloudFileFragment.MenuHelper fragmentHolder;

    MoveClickListener(CloudFileFragment.MenuHelper holder) {
        this.fragmentHolder = holder;
    }

    @Override
    public void onClick(View view) {
        fragmentHolder.fragment.encryptFiles(fragmentHolder.fragment.listWorker.getSelectedFiles());
    }
}
