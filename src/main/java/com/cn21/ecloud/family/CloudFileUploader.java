/*
 * Queues local files for upload to a cloud space through the transfer manager registered for that
 * space. uploadFiles builds an UploadFilesTask, runs it on the activity's music executor and
 * registers it with the activity. The task resolves its TransferManager and shows a loading dialog
 * in onPreExecute, adds one transfer per path in the background step, and finally dismisses the
 * dialog and notifies the UploadCallback. An albumId kept on the task chooses between album
 * uploads and normal uploads for every file.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.transfer.TransferManager;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.io.File;
import java.util.Set;

/**
 * 上传文件
 *
 */
public class CloudFileUploader {
    
    /**
     * Returns a new uploader on each call, so no state is shared between callers.
     */
    public static CloudFileUploader getInstance() {
        CloudFileUploader uploader = new CloudFileUploader();
        return uploader;
    }

    /**
     * Runs on the activity's music executor and is tracked through addRequest. albumId
     * stays 0 here, so every file takes the normal upload path.
     */
    public void uploadFiles(BaseActivity activity, long parentFolderId,  Set<String> filePaths,
                            SpaceInfo cloudTarget, UploadCallback callback, boolean isKeepToCurrPage) {
        UploadFilesTask uploadFilesTask = new UploadFilesTask(activity, parentFolderId, filePaths, cloudTarget, callback, isKeepToCurrPage);
        uploadFilesTask.executeOn(activity.getMusicExecutor(), new Object[0]);
        activity.addRequest(uploadFilesTask);
    }

    /**
     * 上传文件到相册
     * @param activity
     * @param albumId
     * @param parentFolderId
     * @param filePaths
     * @param cloudTarget
     * @param callback
     * @param isKeepToCurrPage
     */
    public void uploadFiles(BaseActivity activity, long albumId, long parentFolderId, Set<String> filePaths,
                            SpaceInfo cloudTarget, UploadCallback callback, boolean isKeepToCurrPage) {
        // albumId is kept by the task. A value above 0, or exactly -1, selects the album upload
        // path.
        UploadFilesTask uploadFilesTask = new UploadFilesTask(activity, albumId, parentFolderId, filePaths, cloudTarget, callback, isKeepToCurrPage);
        uploadFilesTask.executeOn(activity.getMusicExecutor(), new Object[0]);
        activity.addRequest(uploadFilesTask);
    }

    
    public interface UploadCallback {
        public void onUploadFinished();
    }

    /**
     * Holds all upload arguments for one uploadFiles call. The activity reference is cleared once
     * the result has been delivered to the callback.
     */
    class UploadFilesTask extends BaseAsyncTask {

        private BaseActivity activity;
        private long parentFolderId;
        private Set<String> filePaths;
        private SpaceInfo cloudTarget;
        private UploadCallback callback;
        /**
         * Holds the caller's isKeepToCurrPage flag. When true, added transfers are not resumed by
         * this task.
         */
        private boolean keepSource;

        /**
         * Set in onPreExecute from TransferRegistry. If it is null, uploadInBackground skips every
         * file.
         */
        private TransferManager fileService;
        private LoadingDialog progressDialog;

        /**
         * 默认为0，表示普通的上传
         */
        private long albumId = 0;
        
        @Override
        protected Object doInBackground(Object[] os) {
            return uploadInBackground(os);
        }

        @Override
        protected void onPostExecute(Object o) {
            // uploadInBackground always returns a non-null Boolean, so this cast cannot meet null.
            onUploadResult((Boolean) o);
        }

        public UploadFilesTask(BaseActivity activity, long parentFolderId, Set<String> filePaths,
                               SpaceInfo cloudTarget, UploadCallback callback, boolean keepSource) {
            super(activity);

            this.activity = activity;
            this.parentFolderId = parentFolderId;
            this.filePaths = filePaths;
            this.cloudTarget = cloudTarget;
            this.callback = callback;
            this.keepSource = keepSource;
        }
        
        public UploadFilesTask(BaseActivity activity, long albumId, long parentFolderId, Set<String> filePaths,
                               SpaceInfo cloudTarget, UploadCallback callback, boolean keepSource) {
        	this(activity, parentFolderId, filePaths, cloudTarget, callback, keepSource);
        	this.albumId = albumId;
        }

        /**
         * Resolves the TransferManager from the type key of cloudTarget and shows the loading
         * dialog that onUploadResult later dismisses.
         */
        @Override
        protected void onPreExecute() {
            String typeKey = TransferRegistry.getTypeKey(this.cloudTarget);
            this.fileService = (TransferManager) TransferRegistry.get(typeKey);

            this.progressDialog = new LoadingDialog(this.activity);
            this.progressDialog.show();
        }

        /**
         * Returns true only when filePaths and fileService are both non-null and no exception is
         * thrown. An empty set returns true. An exception part-way through leaves the earlier
         * files queued and returns false.
         */
        protected Boolean uploadInBackground(Object... os) {
            boolean ret = false;
            try {
                if(filePaths != null && fileService != null) {
                    for(String filePath : filePaths) {
                        File myFile = new File(filePath);
                        
                        long taskId = -1;
                        if(albumId > 0 || albumId == -1) {
                        	//相册上传
                        	taskId = fileService.addAlbumUpload(albumId, parentFolderId, filePath, myFile.getName());
                        } else {
                        	// Only the normal path passes cloudTarget.coshareId. Each transfer is
                        	// named after the last path segment of its file.
                        	taskId = fileService.addUpload(parentFolderId, filePath, myFile.getName(), this.cloudTarget.coshareId);
                        }
                        
                        // Only a positive task id is resumed. For example, with keepSource false
                        // and taskId 42, task 42 is resumed at once.
                        if(taskId > 0 && !keepSource) {
                            fileService.resumeTask(taskId);
                        }
                    }
                    ret = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return ret;
        }

        /**
         * The Boolean result is not read, so the callback fires after both success and failure.
         * The dialog is dismissed before the finishing check, so it closes even when the callback
         * is skipped.
         */
        protected void onUploadResult(Boolean result) {
            if(this.progressDialog != null) {
                this.progressDialog.dismiss();
            }

            // A finishing activity skips the callback. A null activity still continues.
            if(this.activity != null && this.activity.isFinishing()) {
                return;
            }

            if(callback != null) {
                callback.onUploadFinished();
            }

            // These references are cleared only on the path that reaches the callback.
            this.progressDialog = null;
            this.activity = null;
        }
    }

}
