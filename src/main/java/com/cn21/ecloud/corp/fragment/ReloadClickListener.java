/*
 * Reloads the file list using the saved sort settings while the fragment's loading dialog is
 * shown. The dialog is created on first use and reused on later clicks. All changes go on a copy
 * of requestParam, so the fragment's own request is left as it was. The sort field and direction
 * come from AppPreferences, and RefreshCallback is built with that same copy.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;

class ReloadClickListener extends ClickListenerBase {

    final CorpCompanyFileFragment fragment;

    ReloadClickListener(CorpCompanyFileFragment fragment) {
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
