/*
 * Refresh button handler. It shows the fragment's loading dialog, creating it on first use, then
 * reloads from a copy of rootParam as a recursive fetch that skips the cache. The fetch uses the
 * saved sort field and direction, and its RefreshCallback is tied to the same request.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;

/**
 * 刷新按钮点击事件
 */
class PicRefreshClickListener implements View.OnClickListener {
	final PicFileFragment fragment;

	PicRefreshClickListener(PicFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.loadingDialog == null) {
			fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
		}
		fragment.loadingDialog.show();
		// Copying leaves rootParam unchanged for later refreshes.
		FileListRequest requestParam = fragment.rootParam.copy();
		requestParam.recursive = true;
		requestParam.fromCache = false;
		requestParam.orderBy = AppPreferences.getFileSortFieldName(fragment.getActivity());
		requestParam.descending = AppPreferences.isFileSortDescending(fragment.getActivity());
		fragment.loadFileList(requestParam, fragment.new RefreshCallback(requestParam));
	}
}
