/*
 * On click, passes the files currently selected in the fragment's file list worker to the
 * fragment's confirmSaveAs.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final CorpCompanyFileFragment.MenuHelper holder;

    ShareClickListener(CorpCompanyFileFragment.MenuHelper holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.confirmSaveAs(holder.fragment.fileListWorker.getSelectedFiles());
    }
}
