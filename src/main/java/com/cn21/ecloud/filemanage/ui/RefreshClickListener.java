package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;

/**
 * Reloads the current listing recursively, excluding deleted items, using the saved sort settings.
 */
class RefreshClickListener implements View.OnClickListener {
    final CloudFileFragment fragment;

    RefreshClickListener(CloudFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The loading dialog is created once and reused on later clicks.
        if(this.fragment.progressDialog == null) {
            this.fragment.progressDialog = new LoadingDialog(this.fragment.getActivity());
        }

        this.fragment.progressDialog.show();
        // The flags are set on requestParam.copy(), so the fragment's own requestParam is left as
        // it is.
        FileListRequest request = this.fragment.requestParam.copy();
        request.recursive = true;
        request.fromCache = false;
        request.orderBy = AppPreferences.getFileSortFieldName(this.fragment.getActivity());
        request.descending = AppPreferences.isFileSortDescending(this.fragment.getActivity());
        this.fragment.requestFiles(request, this.fragment.new RefreshCallback(request));
    }
}
