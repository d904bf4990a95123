/*
 * Refresh button handler for the share view. It sets showLoadingDialog instead of showing a dialog
 * itself, then reloads from a copy of initialRequestParam as a recursive fetch that skips the
 * cache, sorted by the saved preferences.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.utils.AppPreferences;

/**
 * 刷新按钮点击事件
 */
class ShareRefreshClickListener implements View.OnClickListener {
	final ShareFileFragment fragment;

	ShareRefreshClickListener(ShareFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showLoadingDialog = true;
		FileListRequest requestParam = fragment.initialRequestParam.copy();
		requestParam.recursive = true;
		requestParam.fromCache = false;
		requestParam.orderBy = AppPreferences.getFileSortFieldName(fragment.getActivity());
		requestParam.descending = AppPreferences.isFileSortDescending(fragment.getActivity());
		fragment.loadFileList(requestParam, fragment.new RefreshCallback(requestParam));
	}
}
