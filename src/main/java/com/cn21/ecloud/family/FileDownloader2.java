/*
 * Adds download tasks in two background steps on the activity's music executor. addDownloadTasks
 * picks the transfer manager for the space, and LoadDownloadListTask asks it which files are
 * already cached. DownloadFilterListener then drops the cached files and starts AddTransferTask,
 * which adds each remaining file to the manager and resumes it unless queueOnly is set. Both tasks
 * show a loading dialog and are registered with the activity, and the final outcome reaches
 * DownloadResultListener.onComplete.
 */
package com.cn21.ecloud.family;

import android.text.TextUtils;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.transfer.TransferManager;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.List;

/**
 * 提供添加文件下载任务的功能
 */
public class FileDownloader2
{
    /**
     * Set by each addDownloadTasks call and read by both inner tasks; a later call on the same
     * instance replaces it for tasks that are still running.
     */
    private TransferManager downloadService;

    public static FileDownloader2 create() {
        return new FileDownloader2();
    }

    public FileDownloader2() {}

    //queueOnly：为 true 时仅加入下载队列，不立即开始；为 false 时加入后立即开始下载
    public void addDownloadTasks(BaseActivity activity, List<File> downloadFileList, String savePath, SpaceInfo spaceInfo, DownloadResultListener listener, boolean queueOnly) {
        // Returns without calling the listener when the activity is finishing or the list is null
        // or empty.
        if (activity == null || activity.isFinishing() || downloadFileList == null || downloadFileList.size() <= 0) {
            return;
        }
        // spaceInfo must not be null, because it is used here and to choose the transfer manager.
        Logger2.v("addDownloadFileTask", "Space Type==" + spaceInfo.getSpaceType());
        // The registry key derived from spaceInfo decides which TransferManager receives these
        // downloads.
        downloadService = (TransferManager) TransferRegistry.get(TransferRegistry.getTypeKey(spaceInfo));
        LoadDownloadListTask task = new LoadDownloadListTask(activity, downloadFileList, new DownloadFilterListener(this, downloadFileList, activity, savePath, spaceInfo, listener, queueOnly));
        task.executeOn(activity.getMusicExecutor());
        activity.addRequest(task);
    }

    private class LoadDownloadListTask extends BaseAsyncTask<Void, Void, List<File>> {
    	private BaseActivity activity;
    	private List<File> fileList;
    	private LoadingDialog progressDialog;
        private DownloadListListener listener;

        public LoadDownloadListTask(BaseActivity activity, List<File> fileList, DownloadListListener listener) {
            super(activity);
            this.activity = activity;
            this.fileList = fileList;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new LoadingDialog(activity);
            progressDialog.show();
        }

        @Override
        protected List<File> doInBackground(Void... params) {
            List<File> cacheFiles = null;
            try {
                // The returned list is what DownloadFilterListener removes from the request; on an
                // exception the result stays null.
                cacheFiles = FileDownloader2.this.downloadService.filterCachedFiles(fileList);
                FileDownloader2.this.downloadService.refreshCompletions(cacheFiles);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cacheFiles;
        }

        @Override
        protected void onPostExecute(List<File> cahcedList) {
            // The dialog is dismissed before the finishing check, so it is closed on both paths.
            if (progressDialog != null) progressDialog.dismiss();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (listener != null) {
                listener.onLoaded(cahcedList);
            }
            // Drops the references to the dialog and the activity once the result has been
            // delivered.
            progressDialog = null;
            activity = null;
        }
    };

    /**
     * An inner class rather than a static one, because it calls the owner's downloadService.
     */
    class AddTransferTask extends BaseAsyncTask<Void, Void, Boolean> {
    	private BaseActivity activity;
    	private List<File> fileList;
    	private LoadingDialog progressDialog;
        private String saveDirPath;
        private SpaceInfo spaceInfo;
        private DownloadResultListener listener;
        private int addedCount;
        /**
         * True means queue only, false means start each task right
         * away.
         */
        private boolean queueOnly;

        public AddTransferTask(BaseActivity activity, List<File> fileList, String savePath, SpaceInfo spaceInfo, DownloadResultListener listener, boolean queueOnly) {
            super(activity);
            this.activity = activity;
            this.fileList = fileList;
            this.saveDirPath = savePath;
            this.spaceInfo = spaceInfo;
            this.listener = listener;
            this.queueOnly = queueOnly;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new LoadingDialog(activity);
            progressDialog.setMessage("正在加入传输列表");
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // totalCount is fixed at the start; the result is true only if every file reaches
            // addedCount.
            int totalCount = fileList.size();
            addedCount = 0;
            try { 
        		for (int i = 0; i < totalCount; i++) {
                    if (isCancelled()) {
                        break;
                    }
        			File file = fileList.get(i);
                    // Without a given path, the directory for the first file's type is used for
                    // all later files too, because saveDirPath is no longer null after that.
                    if (saveDirPath == null) {
                        saveDirPath = StorageManager2.getInstance().getSaveDirByType(file._type);
                    }
                    // Keeps only the last path segment, for example "a/b/c.jpg" becomes "c.jpg",
                    // so the file is written directly under saveDirPath.
                    String fileName = getLocalFileName(file._name);
                    // A skipped file is not counted in addedCount, so any skip makes the result
                    // false.
                    if (fileName != null && (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName))) {
                        continue;
                    }
                    // 0 when no space info is given.
                    long coshareId = spaceInfo != null ? spaceInfo.coshareId : 0;
                    String downloadUrl = getDownloadUrl(file);
        			// The path is a plain concatenation, so saveDirPath needs a trailing
        			// separator.
        			long taskId = FileDownloader2.this.downloadService.addDownload(
        					file._id,
                            file._size,
                            file._md5,
        					saveDirPath + fileName,
        					downloadUrl,
        					file.downloadType,
        					file.shareId, file.groupSpaceId, coshareId);
        			// Only a positive taskId is resumed, and only when queueOnly is false.
        			if (taskId > 0 && !queueOnly) FileDownloader2.this.downloadService.resumeTask(taskId);
                    addedCount++;
        		}
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
            // Example: 3 files with one skipped gives 2 against 3, so the result is false; a
            // cancelled run also returns false.
            return addedCount == totalCount;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (progressDialog != null) {
            	progressDialog.dismiss();
            }
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (listener != null) {
                listener.onComplete(result);
            }
            progressDialog = null;
            activity = null;
        }
    }

    /**
     * Returns null for a null name; the skip check in doInBackground lets null through.
     */
    private static String getLocalFileName(String name) {
        if (name == null) {
            return null;
        }
        return new java.io.File(name).getName();
    }

    /**
     * Picks the first non-empty URL in this order: small, medium, large, sixHundredMax, then
     * downloadUrl; it returns null if all of them are empty.
     */
    private String getDownloadUrl(File file) {
        String url = null;
        if (!TextUtils.isEmpty(file._smallUrl)) {
            url = file._smallUrl;
        } else if (!TextUtils.isEmpty(file._mediumUrl)) {
            url = file._mediumUrl;
        } else if (!TextUtils.isEmpty(file._largeUrl)) {
            url = file._largeUrl;
        } else if (!TextUtils.isEmpty(file.sixHundredMax)) {
            url = file.sixHundredMax;
        } else if (!TextUtils.isEmpty(file.downloadUrl)) {
            url = file.downloadUrl;
        }

        return url;
    }

    /**
     * Package-private so that DownloadFilterListener can implement it.
     */
    interface DownloadListListener {
        public void onLoaded(List<File> cahcedList);
    }

    /**
     * success is true only when every file in the filtered list reached addDownload without being
     * skipped.
     */
    public interface DownloadResultListener {
        public void onComplete(boolean success);
    }
}
