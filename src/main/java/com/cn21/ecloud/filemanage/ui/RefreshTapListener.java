/*
 * Tap handler that shows the fragment's loading dialog and reloads the first list page from the
 * server, using a copy of the stored request with the saved sort settings applied.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class RefreshTapListener extends ClickListenerBase {

	// 父窗口
	final HomeCloudFileFragment fragment;

	RefreshTapListener(HomeCloudFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onViewClick(View v) {
		// Creating the dialog only when the field is null lets every refresh share one dialog
		// instance on the fragment.
		if (fragment.progressDialog == null) {
			fragment.progressDialog = new LoadingDialog(fragment.getActivity());
		}
		fragment.progressDialog.show();
		// The copy keeps the fragment's own request untouched while recursive, cache and sort
		// fields are overridden for this load.
		FileListRequest param = fragment.requestParam.copy();
		param.recursive = true;
		param.fromCache = false;
		param.orderBy = AppPreferences.getFileSortFieldName(fragment.getActivity());
		param.descending = AppPreferences.isFileSortDescending(fragment.getActivity());
		fragment.loadFirstPage(param, fragment.new RefreshCallback(param));
	}
}
