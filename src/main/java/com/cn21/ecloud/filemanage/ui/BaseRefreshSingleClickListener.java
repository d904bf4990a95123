/*
 * Rebuilds the chooser fragment's file list on click. It copies the initial request, forces a
 * recursive fetch that skips the cache, applies the user's saved sort field and direction, and
 * loads with a refresh task built on the same request.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.utils.AppPreferences;

class BaseRefreshSingleClickListener implements View.OnClickListener {
	final ChooseCloudFileFragment fragment;
    BaseRefreshSingleClickListener(ChooseCloudFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Working on a copy keeps initialRequestParam unchanged, so every refresh starts from the
		// same base request.
		FileListRequest requestParam = fragment.initialRequestParam.copy();
		requestParam.recursive = true;
		requestParam.fromCache = false;
		requestParam.orderBy = AppPreferences.getFileSortFieldName(fragment.getActivity());
		requestParam.descending = AppPreferences.isFileSortDescending(fragment.getActivity());
		fragment.loadFileList(requestParam, fragment.new RefreshTask(requestParam));
	}
}
