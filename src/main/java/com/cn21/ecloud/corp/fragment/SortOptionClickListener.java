/*
 * Shows the fragment's loading dialog, creating it on first use, then reloads files with a copy of
 * requestParam. The copy is set to recursive, not from cache, and sorted by the field and
 * direction saved in AppPreferences. The same copy goes to RefreshCallback, and these are the same
 * steps ReloadClickListener runs.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;

class SortOptionClickListener extends ClickListenerBase {

    final CorpCompanyFileFragment fragment;

    SortOptionClickListener(CorpCompanyFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        if (fragment.loadingDialog == null) {
            fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
        }
        fragment.loadingDialog.show();

        FileListRequest param = fragment.requestParam.copy();
        param.recursive = true;
        param.fromCache = false;
        param.orderBy = AppPreferences.getFileSortFieldName(fragment.getActivity());
        param.descending = AppPreferences.isFileSortDescending(fragment.getActivity());
        fragment.loadFiles(param, fragment.new RefreshCallback(param));
    }
}
