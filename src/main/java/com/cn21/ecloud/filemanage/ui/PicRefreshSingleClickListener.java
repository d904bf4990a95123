/*
 * Refresh handler built on ClickListenerBase. On each view click it shows the fragment's loading
 * dialog, then reloads from a copy of rootParam as a recursive fetch that skips the cache, sorted
 * by the saved preferences, with a RefreshCallback for that request.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;

class PicRefreshSingleClickListener extends ClickListenerBase {
    final PicFileFragment fragment;
    PicRefreshSingleClickListener(PicFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        // The dialog is stored on the fragment, so the refresh and retry handlers share one
        // instance, created on first use.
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
