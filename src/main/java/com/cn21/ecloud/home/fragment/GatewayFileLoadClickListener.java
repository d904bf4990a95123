/*
 * Reloads the gateway file list from the server. It shows the fragment's loading dialog, creating
 * it on first use, and sends a copy of the current request with recursion on, the cache bypassed
 * and the user's saved sort field and direction.
 */
package com.cn21.ecloud.home.fragment;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;

class GatewayFileLoadClickListener implements View.OnClickListener {
    final GatewayFileFragment fragment;

    GatewayFileLoadClickListener(GatewayFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.loadingDialog == null)
            fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
        fragment.loadingDialog.show();
        // The changes are made to a copy so that the fragment's stored request keeps its own
        // settings.
        FileListRequest copy = fragment.requestParam.copy();
        copy.recursive = true;
        copy.fromCache = false;
        copy.orderBy = AppPreferences.getFileSortFieldName(fragment.getActivity());
        copy.descending = AppPreferences.isFileSortDescending(fragment.getActivity());
        fragment.loadFileList(copy, fragment.new FileListTask(copy));
    }
}
