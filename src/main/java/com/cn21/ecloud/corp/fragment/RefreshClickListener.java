/*
 * Refresh click that shows the fragment's shared loading dialog and then reloads the root folder.
 * The reload bypasses the cache, uses the user's saved sort field and direction, and delivers its
 * result to a RefreshTask.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;

class RefreshClickListener implements View.OnClickListener {
	
	final CorpShareFileFragment fragment;
	
	RefreshClickListener(final CorpShareFileFragment fragment) {
		
		this.fragment=fragment;
		
	}

	@Override
	public void onClick(View view) {
		// Created lazily on the first refresh and reused by later ones.
		if(fragment.loadingDialog == null) {
			fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
		}
		fragment.loadingDialog.show();
		// A copy is changed so that rootParam itself keeps its settings for the next refresh.
		final FileListRequest param = fragment.rootParam.copy();
		param.recursive = true;
		param.fromCache = false;
		param.orderBy = AppPreferences.getFileSortFieldName(fragment.getActivity());
		param.descending = AppPreferences.isFileSortDescending(fragment.getActivity());
		fragment.loadFolder(param, fragment.new RefreshTask(param));
	}
}
