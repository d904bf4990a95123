/*
 * Background task that fetches one cloud file into a local directory and hands the local path to a
 * listener. onPreExecute shows a cancellable loading dialog whose cancel calls cancel().
 * doInBackground resolves a download URL through the platform service, writes the file through the
 * pooled download service and returns the path, or null on failure. onPostExecute dismisses the
 * dialog and either notifies the listener or shows an error toast.
 */
package com.cn21.ecloud.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;

import java.io.FileOutputStream;

class DownloadFileTask extends BaseAsyncTask<Object, Void, String> {
    private LoadingDialog progressDialog;
    final BaseActivity activity;
    final String saveDir;
    final ShareManager.OnFileReadyListener fileReadyListener;
    final ShareManager shareManager;

    DownloadFileTask(ShareManager shareManager, BaseActivity contextActivity, BaseActivity activity, String saveDir, ShareManager.OnFileReadyListener fileReadyListener) {
        // The context activity supplies the request manager that tracks this task, while activity
        // is the one used for the dialog and toast.
        super(contextActivity);
        this.shareManager = shareManager;
        this.activity = activity;
        this.saveDir = saveDir;
        this.fileReadyListener = fileReadyListener;
    }

    @Override
    protected String doInBackground(Object... params) {
        return doDownload(params);
    }

    @Override
    protected void onCancelled(String result) {
        notifyCancelled(result);
    }

    @Override
    protected void onPostExecute(String result) {
        onFileDownloaded(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new LoadingDialog(activity);
        progressDialog.setMessage("正在加载文件...");
        progressDialog.setOnCancelListener(new CancelDownloadListener(this));
        progressDialog.show();
    }

    private String downloadFile(File file) throws Exception {
        String downUrl, localPath;
        ensureEcloudService();
        //根据文件id得到下载链接
        downUrl = ecloudService.getDownloadUrl(file._id);
        // An empty URL gives null, which onFileDownloaded reports as a load error.
        if (TextUtils.isEmpty(downUrl)) {
            return null;
        }

        //然后将链接转换为一个本地文件
        java.io.File localDir = new java.io.File(saveDir);
        if (!localDir.exists()) {
            localDir.mkdirs();
        }
        java.io.File localFile = new java.io.File(localDir, file._name);
        String dirPath = localDir.getCanonicalPath();
        if (!dirPath.endsWith(java.io.File.separator)) {
            dirPath = dirPath + java.io.File.separator;
        }
        // Canonical paths are compared so a name such as ../x that resolves outside saveDir yields
        // null instead of being written; the added separator keeps /dir2/f from matching /dir.
        if (!localFile.getCanonicalPath().startsWith(dirPath)) {
            return null;
        }
        FileOutputStream output = new FileOutputStream(localFile);
        ensureDownloadService();
        // The progress listener's callbacks are empty, so the dialog shows no progress.
        downloadService.download(downUrl, 0, 0, output, new DownloadProgressListener(this));
        // The path is saveDir followed directly by the name, so saveDir is expected to end with a
        // separator; ShareManager builds its existence check the same way.
        localPath = saveDir + file._name;
        return localPath;
    }

    protected String doDownload(Object... params) {
        // Only the first parameter is read, cast to File; exceptions from the download, including
        // the session checks, become a null result.
        File file = (File) params[0];
        String result;
        try {
            result = downloadFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    protected void onFileDownloaded(String result) {
        // A finishing activity skips all UI work, so neither the dismissal nor the listener runs.
        if (activity.isFinishing()) {
            return;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (result != null) {
            fileReadyListener.onFileReady(result);
        } else {
            Toast.makeText(activity, "加载错误，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    protected void notifyCancelled(String result) {
        // Only forwards to the superclass; the file listener is not called for a cancelled task.
        super.onCancelled(result);
    }
}
