/*
 * Hands the files currently selected in the fragment's list worker to pickMoveTarget. The tap does
 * nothing else, and the popup is not dismissed here.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class CopyClickListener implements View.OnClickListener {
    final CloudFileFragment.MenuHelper fragmentHolder;

    CopyClickListener(CloudFileFragment.MenuHelper holder) {
        this.fragmentHolder = holder;
    }

    @Override
    public void onClick(View view) {
        fragmentHolder.fragment.pickMoveTarget(fragmentHolder.fragment.listWorker.getSelectedFiles());
    }
}
