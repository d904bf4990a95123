/*
 * Menu item handler that reloads the group folder in the order stored in preferences. It reuses or
 * creates the fragment's loading dialog and copies the original parameters as a group request. It
 * then sets recursive loading without the cache and the saved sort field and direction.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.GroupSpaceParams;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;

class SortByNameMenuItemListener extends ClickListenerBase
{
	final GroupFileFragment fragment;
	
	SortByNameMenuItemListener(GroupFileFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onViewClick(View view)
	{
		if (fragment.loadingDialog == null)
		{
			fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
		}
		fragment.loadingDialog.show();
		
		FileListRequest frequest = fragment.originalParam.copyAsGroup();
		// recursive and fromCache are set on the copy only, so the stored original parameters stay
		// as they were.
		frequest.recursive = true;
		frequest.fromCache = false;
		frequest.orderBy = AppPreferences.getFileSortFieldName(fragment.getActivity());
		frequest.descending = AppPreferences.isFileSortDescending(fragment.getActivity());
		
		GroupSpaceParams groupparams = fragment.rootParam;
		// The true-flagged callback refills topFileItems and the false-flagged one refills
		// fileItems; both share the same request.
		fragment.loadFolderPages(frequest, groupparams, fragment.new RefreshCallback(frequest,
				fragment.topFileItems, true), fragment.new RefreshCallback(frequest,
				fragment.fileItems, false));
	}
}
