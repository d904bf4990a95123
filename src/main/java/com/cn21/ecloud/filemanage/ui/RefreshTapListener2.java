/*
 * Tap handler that refreshes the list: it shows the shared loading dialog and loads the first page
 * from the server with the sort order read from preferences, reporting to a RefreshCallback.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class RefreshTapListener2 extends ClickListenerBase {

	// 父窗口
	final HomeCloudFileFragment fragment;

	RefreshTapListener2(HomeCloudFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onViewClick(View v) {
		// The loading dialog lives on the fragment and is built only the first time it is needed.
		if (this.fragment.progressDialog == null) {
			this.fragment.progressDialog = new LoadingDialog(
					this.fragment.getActivity());
		}
		this.fragment.progressDialog.show();
		// A copy is changed so the fragment's request keeps its values; fromCache false skips any
		// cached list and the preferences decide the order.
		FileListRequest param = this.fragment.requestParam.copy();
		param.recursive = true;
		param.fromCache = false;
		param.orderBy = AppPreferences
				.getFileSortFieldName(this.fragment.getActivity());
		param.descending = AppPreferences.isFileSortDescending(this.fragment
				.getActivity());
		this.fragment.loadFirstPage(param,
				this.fragment.new RefreshCallback(param));
	}
}
