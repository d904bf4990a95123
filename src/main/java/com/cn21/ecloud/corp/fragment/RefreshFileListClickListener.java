/*
 * Forces a fresh reload of the current file list. It shows the fragment's shared loading dialog,
 * builds a request from requestParam.copy() with recursion on, the cache bypassed and the saved
 * sort order, and passes that request to loadFiles with a RefreshCallback.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;

class RefreshFileListClickListener implements View.OnClickListener {
    final CorpCompanyFileFragment companyFragment;

    RefreshFileListClickListener(CorpCompanyFileFragment companyFileFragment) {
        this.companyFragment = companyFileFragment;
    }

    @Override
    public void onClick(View v) {
        // The dialog is stored on the fragment and created only once, so repeated clicks reuse it.
        if (this.companyFragment.loadingDialog == null) {
            this.companyFragment.loadingDialog = new LoadingDialog(this.companyFragment.getActivity());
        }
        this.companyFragment.loadingDialog.show();
        FileListRequest param = this.companyFragment.requestParam.copy();
        param.recursive = true;
        param.fromCache = false;
        // Sort field and direction are read from AppPreferences on each click, so a changed sort
        // setting applies to the next refresh.
        param.orderBy = AppPreferences.getFileSortFieldName(this.companyFragment.getActivity());
        param.descending = AppPreferences.isFileSortDescending(this.companyFragment.getActivity());
        // The same param instance goes to both loadFiles and the callback.
        this.companyFragment.loadFiles(param, this.companyFragment.new RefreshCallback(param));
    }
}
