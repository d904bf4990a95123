/*
 * Lists one local folder in the background and feeds the sorted result to the file picker, with a
 * loading dialog shown meanwhile. The background step takes the folder path as its first param,
 * records the folder's parent as currentPath, and sorts the folder's entries. On completion the
 * dialog is dismissed, the list is refreshed and the empty view is updated, unless the activity is
 * already finishing.
 */
package com.cn21.ecloud.activity;

import android.annotation.SuppressLint;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class FilePathLoadTask extends BaseAsyncTask {

    final FilePathActivity filePathActivity;

    /**
     * 加载进度的dialog
     */
    LoadingDialog progressDialog;

    FilePathLoadTask(FilePathActivity filePathActivity, BaseActivity baseActivity) {
        super(baseActivity);
        this.filePathActivity = filePathActivity;
    }

    @SuppressLint("NewApi")
    @Override
    protected Object doInBackground(Object[] params) {
        return loadFiles((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onFilesLoaded((List<File>) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (progressDialog == null) {
            progressDialog = new LoadingDialog(filePathActivity);
        }
        progressDialog.show();
    }

    @SuppressLint("NewApi")
    protected List<File> loadFiles(String... params) {
        String path = params[0];
        List<File> sortedFiles = new ArrayList<File>();

        File currentFolder = new File(path);
        // Written on the background thread; for a root path getParent returns null, which makes
        // the picker's back button close the screen.
        filePathActivity.currentPath = currentFolder.getParent();

        File[] files = currentFolder.listFiles();
        // listFiles returns null when the path is not a readable folder, which yields an empty
        // list rather than an error.
        if (files != null) {
            sortedFiles.addAll(FileUtils.listSortedFilesAndDirs(files));
        }

        return sortedFiles;
    }

    protected void onFilesLoaded(List<File> files) {
        if (filePathActivity.isFinishing()) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (files != null) {
            filePathActivity.refreshFileList(files);
            filePathActivity.notifyDataSetChanged();
        }

        filePathActivity.showEmptyView();
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
