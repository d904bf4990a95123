/*
 * Routes events from the sent-share list worker back to ShareSentFragment. An item click toggles
 * the item's selection while in selection mode. Otherwise an entry with an empty md5 is treated as
 * a folder and opened in CloudFileActivity with a first-page listing request. Any other entry is
 * copied into a File and passed to the fragment's openFile. Detail, cancel, expand and activate
 * events go to ShareDetailActivity or to the matching fragment method.
 */
package com.cn21.ecloud.activity.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.cn21.ecloud.activity.CloudFileActivity;
import com.cn21.ecloud.activity.ShareDetailActivity;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.ShareFile;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.listworker.MyShareDateListWorker;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.FileUtil;

class ShareListCallbacks implements MyShareDateListWorker.ShareFileListener {
	final ShareSentFragment fragment;

	ShareListCallbacks(final ShareSentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClicked(ShareFile shareFile, int index) {
		// In selection mode a click only flips that row's selected state, then redraws the rows
		// and the selected count; nothing is opened.
		if (fragment.selectionManager.isSelectionMode()) {
			fragment.selectionManager.setSelected(index,
					!fragment.selectionManager.isSelected(index));
			fragment.listAdapter.notifyDataSetChanged();

			fragment.actionViews.updateHeaderTitle();

		} else if (fragment.shareFiles == null || fragment.shareFiles.size() <= 0
				|| shareFile == null){
			return;
		} else if (TextUtils.isEmpty(shareFile.md5)) {
			Folder folder = new Folder();
			folder._id = shareFile.id;
			folder._name = shareFile.name;

			Intent intent = new Intent(fragment.getActivity(),
					CloudFileActivity.class);
			intent.putExtra("folder", folder);
			intent.putExtra("from_share", 2);
			FileListRequest fileListRequest = new FileListRequest();
			fileListRequest.folderId = folder._id;
			fileListRequest.shareId = shareFile.shareId;

			fileListRequest.mediaType = 0;
			fileListRequest.fileType = 0;
            fileListRequest.sortType = 15;
            //排序方式
            fileListRequest.orderBy = AppPreferences.getFileSortFieldName(fragment.getActivity());
            fileListRequest.descending = AppPreferences.isFileSortDescending(fragment.getActivity());
			// Requests page 1 with 30 entries, the same page size the fragment uses when it loads
			// its own list.
			fileListRequest.pageNum = 1;
			fileListRequest.pageSize = 30;

			intent.putExtra("request_param",fileListRequest);
			fragment.startActivity(intent);
		} else {
			File pFile = new File();
			pFile._id = shareFile.id;
			pFile._name = shareFile.name;
			pFile._createDate = shareFile.createDate;
			pFile._size = shareFile.size;
			pFile._type = FileUtil.getFileType(shareFile.name);
			pFile._md5 = shareFile.md5;
			pFile.sixHundredMax = shareFile.sixHundredMax;
			pFile._smallUrl = shareFile.smallUrl;
			pFile._mediumUrl = shareFile.mediumUrl;
			pFile._largeUrl = shareFile.largeUrl;
			
			fragment.openFile(pFile);
		}
	}

	@Override
	public void onShareDetail(ShareFile shareFile) {
		// The detail screen gets the share's shareId under the fileId extra, not the file's own
		// id.
		Intent intent = new Intent(fragment.activity, ShareDetailActivity.class);
		intent.putExtra("fileId", shareFile.shareId);
		fragment.activity.startActivity(intent);
	}

	@Override
	public void onCancelShare(ShareFile shareFile) {
		fragment.confirmCancelShare(shareFile);
	}

	@Override
	public void onExtendToggled(ShareFile shareFile, int index) {
		fragment.listAdapter.notifyDataSetChanged();
		// List positions count header views before data rows, so their number is added. For
		// example, with two headers, index 2 scrolls to position 4.
		fragment.listView.smoothScrollToPosition(fragment.listView
				.getHeaderViewsCount() + index);
	}

	@Override
	public void onActivate(ShareFile shareFile) {
		fragment.activateShare(shareFile.shareId);
	}

}
