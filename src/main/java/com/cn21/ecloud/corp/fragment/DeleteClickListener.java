/*
 * On click, asks the fragment to confirm deleting the files currently selected in its file list
 * worker.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final CorpCompanyFileFragment.MenuHelper holder;

    DeleteClickListener(CorpCompanyFileFragment.MenuHelper holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.confirmDelete(holder.fragment.fileListWorker.getSelectedFiles());
    }
}
