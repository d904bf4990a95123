/*
 * Acts only when no selected entry is a folder. It copies the selection manager's positions into
 * the fragment's selectedPositions and passes the selected files to prepareDownloadDir with a null
 * second argument.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class SelectedFilesClickListener implements View.OnClickListener {
    final CloudFileFragment.MenuHelper fragmentHolder;

    SelectedFilesClickListener(CloudFileFragment.MenuHelper holder) {
        this.fragmentHolder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!FileMenuHelper.containsFolder(fragmentHolder.fragment.listWorker.getSelectedFiles())) {
            // Cleared first, so positions from an earlier selection do not remain.
            fragmentHolder.fragment.selectedPositions.clear();
            fragmentHolder.fragment.selectedPositions.addAll(fragmentHolder.fragment.listWorker.getSelectionManager().getSelectedPositions());
            fragmentHolder.fragment.prepareDownloadDir(
                    fragmentHolder.fragment.listWorker.getSelectedFiles(), null);
        }
    }
}
