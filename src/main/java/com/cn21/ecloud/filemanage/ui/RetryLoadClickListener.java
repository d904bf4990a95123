package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;

/**
 * Retries a failed load with the same recursive, sorted request that the refresh listeners build.
 */
class RetryLoadClickListener extends ClickListenerBase {
    final CloudFileFragment fragment;

    RetryLoadClickListener(CloudFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        // Reuses the fragment's loading dialog if one exists.
        if(this.fragment.progressDialog == null) {
            this.fragment.progressDialog = new LoadingDialog(this.fragment.getActivity());
        }

        this.fragment.progressDialog.show();
        // The flags are set on a copy, so a failed retry leaves requestParam unchanged.
        FileListRequest request = this.fragment.requestParam.copy();
        request.recursive = true;
        request.fromCache = false;
        request.orderBy = AppPreferences.getFileSortFieldName(this.fragment.getActivity());
        request.descending = AppPreferences.isFileSortDescending(this.fragment.getActivity());
        this.fragment.requestFiles(request, this.fragment.new RefreshCallback(request));
    }
}
