/*
 * Click handler that reloads the chooser's file list from the server. It copies the initial
 * request, forces recursive loading that bypasses the cache, applies the user's saved sort field
 * and direction, and runs the request through a new RefreshTask.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.utils.AppPreferences;

class ShowFolderMenuClickListener implements View.OnClickListener
{
	final ChooseCloudFileFragment fragment;
	
	ShowFolderMenuClickListener(ChooseCloudFileFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		FileListRequest param = fragment.initialRequestParam.copy();
		param.recursive = true;
		param.fromCache = false;
		param.orderBy = AppPreferences.getFileSortFieldName(fragment.getActivity());
		param.descending = AppPreferences.isFileSortDescending(fragment.getActivity());
		
		fragment.loadFileList(param, fragment.new RefreshTask(param));
	}
}
