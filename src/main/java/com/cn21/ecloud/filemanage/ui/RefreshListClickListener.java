/*
 * Click handler that shows the fragment's loading dialog and reloads the first page of the list
 * from the server with the user's saved sort field and direction.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.ui.widget.LoadingDialog;

class RefreshListClickListener implements View.OnClickListener {

	// 父窗口
	final HomeCloudFileFragment fragment;

	RefreshListClickListener(HomeCloudFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The dialog is created once and kept on the fragment, so later refreshes reuse it.
		if (fragment.progressDialog == null) {
			fragment.progressDialog = new LoadingDialog(fragment.getActivity());
		}
		fragment.progressDialog.show();
		// Working on a copy leaves the fragment's stored request unchanged; fromCache false forces
		// a server fetch.
		FileListRequest param = fragment.requestParam.copy();
		param.recursive = true;
		param.fromCache = false;
		param.orderBy = AppPreferences.getFileSortFieldName(fragment.getActivity());
		param.descending = AppPreferences.isFileSortDescending(fragment.getActivity());
		fragment.loadFirstPage(param, fragment.new RefreshCallback(param));
	}
}
