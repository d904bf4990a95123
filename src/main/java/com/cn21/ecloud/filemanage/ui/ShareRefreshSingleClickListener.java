/*
 * Refresh handler built on ClickListenerBase. On each view click it sets the fragment's
 * showLoadingDialog flag, then reloads from a copy of initialRequestParam as a recursive fetch
 * that skips the cache, using the saved sort field and direction and a RefreshCallback for that
 * request.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.AppPreferences;

class ShareRefreshSingleClickListener extends ClickListenerBase {
    final ShareFileFragment fragment;
    ShareRefreshSingleClickListener(ShareFileFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onViewClick(View view) {
        fragment.showLoadingDialog = true;
        FileListRequest requestParam = fragment.initialRequestParam.copy();
        requestParam.recursive = true;
        requestParam.fromCache = false;
        requestParam.orderBy = AppPreferences.getFileSortFieldName(fragment.getActivity());
        requestParam.descending = AppPreferences.isFileSortDescending(fragment.getActivity());
        fragment.loadFileList(requestParam, fragment.new RefreshCallback(requestParam));
    }
}
