/*
 * Receives the result of a FileDownloader2 request for shared files and reports it to the user. On
 * success it animates the files toward the tab and shows a toast. On failure it shows an error
 * indicator. In both cases it leaves selection mode if that mode is active.
 */
package com.cn21.ecloud.activity.fragment;

import com.cn21.ecloud.analysis.bean.BeSharedFile;
import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.ui.IndicatorDialog;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.service.StorageManager2;

import java.util.List;

class DownloadQueueCallback implements FileDownloader2.DownloadResultListener {
    final boolean queueOnly;
    final List files;
    final ShareFileReceivedFragment fragment;

    DownloadQueueCallback(ShareFileReceivedFragment fragment, List files, boolean queueOnly) {
        this.fragment = fragment;
        this.files = files;
        this.queueOnly = queueOnly;
    }

    @Override
    public void onComplete(boolean success) {
        String toastText;
        if (success) {
            // One file names its destination folder, found from the file type of its name; several
            // files get a generic added message.
            if (files.size() == 1) {
                int fileType = FileUtil.getFileType(((BeSharedFile) files.get(0)).name);
                toastText = "文件下载完成后将保存到" + StorageManager2.getInstance().getDownloadDirName(fileType) + "目录";
            } else {
                toastText = "已添加下载任务";
            }
            // queueOnly overrides either message, e.g. three files with queueOnly true show the
            // queued-not-started text.
            if (queueOnly) {
                toastText = "添加到传输列表，未开始下载";
            }
            fragment.flyToTab(fragment.listView, files);
            CommonUtils.showToast(fragment.getActivity(), toastText);
        } else {
            IndicatorDialog indicatorDialog = new IndicatorDialog(fragment.getActivity());
            indicatorDialog.showResult(false, "操作失败");
            indicatorDialog.show();
        }
        // Runs after success or failure, so the list is not left in selection mode after a
        // download request.
        if (fragment.selector.isSelectionMode()) {
            fragment.exitEditMode();
        }
    }
}
