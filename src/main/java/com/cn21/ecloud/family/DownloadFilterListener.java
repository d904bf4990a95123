/*
 * Receives the list of files that were already downloaded and warns the user about them in a
 * toast. It then removes those files from the request and queues the remaining ones through the
 * owner's AddTransferTask. FileDownloader2.addDownloadTasks creates it and passes in every
 * argument needed to build that task later.
 */
package com.cn21.ecloud.family;

import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.SpaceInfo;

import java.util.List;

class DownloadFilterListener implements FileDownloader2.DownloadListListener {
    final List files;
    final BaseActivity activity;
    final String savePath;
    final SpaceInfo spaceInfo;
    final FileDownloader2.DownloadResultListener listener;
    final boolean queueOnly;
    final FileDownloader2 owner;


    DownloadFilterListener(FileDownloader2 owner, List files, BaseActivity activity, String savePath, SpaceInfo spaceInfo, FileDownloader2.DownloadResultListener listener, boolean queueOnly) {
        this.owner = owner;
        this.files = files;
        this.activity = activity;
        this.savePath = savePath;
        this.spaceInfo = spaceInfo;
        this.listener = listener;
        this.queueOnly = queueOnly;
    }

    @Override
    public void onLoaded(List<File> cahcedList) {
        // A request for several files gets the partial-duplicate message and a single-file request
        // gets the already-downloaded one; when nothing is cached, no toast appears.
        if (files.size() > 1) {
            if (cahcedList.size() > 0) {
                Toast.makeText(ApplicationEx.application, "部分文件重复下载，请在已下载列表查看", Toast.LENGTH_SHORT).show();
            }
        } else if (cahcedList.size() > 0) {
            Toast.makeText(ApplicationEx.application, "已下载过该文件", Toast.LENGTH_SHORT).show();
        }

        // files is the same list the caller passed to addDownloadTasks, so the cached entries are
        // removed from the caller's list as well.
        files.removeAll(cahcedList);
        // If every file was already cached, no task runs and the DownloadResultListener is never
        // called.
        if (files.size() > 0) {
            // owner.new is required because AddTransferTask is an inner class that uses the
            // owner's downloadService.
            FileDownloader2.AddTransferTask addTaskAsync = owner.new AddTransferTask(activity, files, savePath, spaceInfo, listener, queueOnly);
            addTaskAsync.executeOn(activity.getMusicExecutor());
            activity.addRequest(addTaskAsync);
        }
    }
}
