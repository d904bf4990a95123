package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;

/**
 * Runs the same reload as RefreshClickListener, but through ClickListenerBase's onViewClick.
 */
class RefreshItemClickListener extends ClickListenerBase {
    final CloudFileFragment fragment;

    RefreshItemClickListener(CloudFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        // One loading dialog per fragment, created lazily and shown again on later clicks.
        if(this.fragment.progressDialog == null) {
            this.fragment.progressDialog = new LoadingDialog(this.fragment.getActivity());
        }

        this.fragment.progressDialog.show();
        // The flags are set on a copy, leaving the fragment's requestParam unchanged.
        FileListRequest request = this.fragment.requestParam.copy();
        request.recursive = true;
        request.fromCache = false;
        request.orderBy = AppPreferences.getFileSortFieldName(this.fragment.getActivity());
        request.descending = AppPreferences.isFileSortDescending(this.fragment.getActivity());
        this.fragment.requestFiles(request, this.fragment.new RefreshCallback(request));
    }
}
