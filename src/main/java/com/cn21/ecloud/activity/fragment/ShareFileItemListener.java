/*
 * Handles taps and item actions from the shared-file list worker. In selection mode a tap toggles
 * that row. Otherwise the tap opens the entry: one without an md5 is treated as a folder and
 * browsed in CloudFileActivity, and one with an md5 becomes a file built from the shared record
 * and passed to openFile. Copy and download actions wrap the single item in a list and reuse the
 * fragment's batch dialogs.
 */
package com.cn21.ecloud.activity.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.cn21.ecloud.activity.CloudFileActivity;
import com.cn21.ecloud.analysis.bean.BeSharedFile;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.listworker.BeShareDateListWorker;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

class ShareFileItemListener implements BeShareDateListWorker.ShareFileListener {
    final ShareFileReceivedFragment fragment;

    ShareFileItemListener(ShareFileReceivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFileClick(BeSharedFile beSharedFile, int position) {
        if (fragment.selector.isSelectionMode()) {
            // Toggles the row instead of opening it, then updates the adapter and the header
            // count.
            fragment.selector.setSelected(position, !fragment.selector.isSelected(position));
            fragment.adapter.notifyDataSetChanged();
            fragment.tabViews.updateHeaderTitle();
        } else {
            CommonUtils.trackCustomEvent("beshare_file_read", null);
            // Opens nothing while the fragment holds no shared files or the item is null.
            if (fragment.sharedFiles != null && fragment.sharedFiles.size() > 0) {
                if (beSharedFile != null) {
                    // An empty or null md5 marks the entry as a folder.
                    if (TextUtils.isEmpty(beSharedFile.md5)) {
                        Folder folder = new Folder();
                        folder._id = beSharedFile.id;
                        folder._name = beSharedFile.name;
                        Intent intent = new Intent(fragment.getActivity(), CloudFileActivity.class);
                        intent.putExtra("folder", folder);
                        intent.putExtra("from_share", 1);

                        // The request asks for page 1 of 30 items in the shared folder, sorted by
                        // the user's saved field and direction.
                        FileListRequest request = new FileListRequest();
                        request.folderId = folder._id;
                        request.shareId = beSharedFile.shareId;
                        request.mediaType = 0;
                        request.fileType = 0;
                        request.sortType = 15;
                        request.orderBy = AppPreferences.getFileSortFieldName(fragment.getActivity());
                        request.descending = AppPreferences.isFileSortDescending(fragment.getActivity());
                        request.pageNum = 1;
                        request.pageSize = 30;
                        intent.putExtra("request_param", request);
                        fragment.startActivity(intent);
                    } else {
                        File file = new File();
                        file._id = beSharedFile.id;
                        file._name = beSharedFile.name;
                        file._createDate = beSharedFile.shareDate;
                        file._size = beSharedFile.size;
                        file._type = FileUtil.getFileType(beSharedFile.name);
                        file._md5 = beSharedFile.md5;
                        // sixHundredMax and _largeUrl both take largeUrl.
                        file.sixHundredMax = beSharedFile.largeUrl;
                        file._smallUrl = beSharedFile.smallUrl;
                        file._mediumUrl = beSharedFile.mediumUrl;
                        file._largeUrl = beSharedFile.largeUrl;
                        file.shareId = beSharedFile.shareId;
                        file.downloadType = 1L;
                        fragment.openFile(file);
                    }
                }
            }
        }
    }

    @Override
    public void onFileExtendClick(BeSharedFile beSharedFile, int position) {
        fragment.adapter.notifyDataSetChanged();
        // Adding the header count turns the adapter position into a list position, e.g. 2 headers
        // and position 5 scroll to 7.
        fragment.listView.smoothScrollToPosition(fragment.listView.getHeaderViewsCount() + position);
    }

    @Override
    public void onFileCopy(BeSharedFile bf) {
        List selectList = new ArrayList();
        selectList.add(bf);
        // A single file goes straight to the copy dialog; the 60-file limit only matters for batch
        // selections.
        fragment.showCopyDialog(selectList);
    }

    @Override
    public void onFileDownload(BeSharedFile bf) {
        List selectList = new ArrayList();
        selectList.add(bf);
        // Downloads go through confirmDownload rather than straight to the download dialog.
        fragment.confirmDownload(selectList);
    }
}
