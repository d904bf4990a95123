/*
 * Reload tap handler that shows the shared loading dialog and refetches the root folder from the
 * server with the saved sort settings, using a RefreshTask built on the same request.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;

class ReloadClickListener2 extends ClickListenerBase {
    final CorpShareFileFragment fragment;
 
	ReloadClickListener2(CorpShareFileFragment fragment) {
		this.fragment = fragment;
	}
 
	@Override
    public void onViewClick(View v) {
        if (fragment.loadingDialog == null) {
            fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
        }
        fragment.loadingDialog.show();
        // Editing a copy leaves rootParam unchanged for later reloads.
        final FileListRequest param = fragment.rootParam.copy();
        param.recursive = true;
        param.fromCache = false;
        param.orderBy = AppPreferences.getFileSortFieldName(fragment.getActivity());
        param.descending = AppPreferences.isFileSortDescending(fragment.getActivity());
        // The task receives the same request object that is loaded.
        fragment.loadFolder(param, fragment.new RefreshTask(param));
    }
    
}
