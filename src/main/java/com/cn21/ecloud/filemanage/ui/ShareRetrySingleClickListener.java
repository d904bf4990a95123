/*
 * Retry handler built on ClickListenerBase. It sets showLoadingDialog, then reloads from a copy of
 * initialRequestParam as a recursive fetch that skips the cache, using the saved sort field and
 * direction and a RefreshCallback for that request.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.AppPreferences;

class ShareRetrySingleClickListener extends ClickListenerBase {
    final ShareFileFragment fragment;
    ShareRetrySingleClickListener(ShareFileFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onViewClick(View view) {
        fragment.showLoadingDialog = true;
        // Copying keeps initialRequestParam unchanged between retries.
        FileListRequest requestParam = fragment.initialRequestParam.copy();
        requestParam.recursive = true;
        requestParam.fromCache = false;
        requestParam.orderBy = AppPreferences.getFileSortFieldName(fragment.getActivity());
        requestParam.descending = AppPreferences.isFileSortDescending(fragment.getActivity());
        fragment.loadFileList(requestParam, fragment.new RefreshCallback(requestParam));
    }
}
