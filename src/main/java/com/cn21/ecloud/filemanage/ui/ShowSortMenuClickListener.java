/*
 * Click handler that reloads the group folder using the saved sort settings. It shows the
 * fragment's loading dialog, builds a recursive group request that bypasses the cache from the
 * original parameters, and loads pages for the root group space. Two RefreshCallbacks are passed:
 * one refills the top items list and one refills the main items list, distinguished by their
 * boolean flag.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.GroupSpaceParams;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;

class ShowSortMenuClickListener implements View.OnClickListener
{
	final GroupFileFragment fragment;
	
	ShowSortMenuClickListener(GroupFileFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		// The dialog is created once and stored on the fragment, so later clicks reuse the same
		// instance.
		if (fragment.loadingDialog == null)
		{
			fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
		}
		fragment.loadingDialog.show();
		FileListRequest frequest = fragment.originalParam.copyAsGroup();
		frequest.recursive = true;
		frequest.fromCache = false;
		frequest.orderBy = AppPreferences.getFileSortFieldName(fragment.getActivity());
		frequest.descending = AppPreferences.isFileSortDescending(fragment.getActivity());
		GroupSpaceParams groupparams = fragment.rootParam;
		fragment.loadFolderPages(frequest, groupparams,
				fragment.new RefreshCallback(frequest, fragment.topFileItems, true),
				fragment.new RefreshCallback(frequest, fragment.fileItems, false));
	}
}
