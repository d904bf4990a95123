/*
 * Retry handler built on ClickListenerBase. It shows the fragment's loading dialog, creating it on
 * first use, then reloads from a copy of rootParam as a recursive fetch that skips the cache,
 * sorted by the saved preferences, with a RefreshCallback for that request.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;

class PicRetrySingleClickListener extends ClickListenerBase {
    final PicFileFragment fragment;

    PicRetrySingleClickListener(PicFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        // This is the same dialog field the refresh handlers use, so only one loading dialog
        // exists per fragment.
        if (fragment.loadingDialog == null) {
            fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
        }
        fragment.loadingDialog.show();
        FileListRequest requestParam = fragment.rootParam.copy();
        requestParam.recursive = true;
        requestParam.fromCache = false;
        requestParam.orderBy = AppPreferences.getFileSortFieldName(fragment.getActivity());
        requestParam.descending = AppPreferences.isFileSortDescending(fragment.getActivity());
        fragment.loadFileList(requestParam, fragment.new RefreshCallback(requestParam));
    }
}
