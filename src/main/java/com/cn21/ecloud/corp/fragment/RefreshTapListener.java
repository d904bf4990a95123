/*
 * Refresh tap handler built on ClickListenerBase. It lazily creates and shows the loading dialog,
 * then reloads rootParam's folder with recursive set, the cache bypassed and the saved sort order,
 * reporting through a RefreshTask.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;

class RefreshTapListener extends ClickListenerBase {

    final CorpShareFileFragment fragment;

    RefreshTapListener(final CorpShareFileFragment fragment) {

        this.fragment=fragment;
    }

    @Override
    public void onViewClick(View v) {

        if (fragment.loadingDialog == null) {
            fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
        }
        fragment.loadingDialog.show();
        // Copied so that the changes below do not alter rootParam.
        FileListRequest flr=fragment.rootParam.copy();
        flr.recursive=true;
        // false forces a fresh fetch instead of cached results.
        flr.fromCache=false;
        flr.orderBy= AppPreferences.getFileSortFieldName(fragment.getActivity());
        flr.descending=AppPreferences.isFileSortDescending(fragment.getActivity());

        // loadFolder and RefreshTask receive the same request object.
        final FileListRequest param=flr;
        fragment.loadFolder(param, fragment.new RefreshTask(param));
    }
}
