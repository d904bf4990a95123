/*
 * Lists the subdirectories of a path in the background for the download-folder picker and passes
 * them to SetDownloadPathActivity.onFilesLoaded, with a loading dialog shown meanwhile.
 * loadDirectory also sets pendingPath, the place a back press should go: empty at rootPath,
 * otherwise the parent directory. SetDownloadPathClickListener reads that value.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

class DownloadPathLoadTask extends BaseAsyncTask<String, Void, ArrayList<File>> {
    final SetDownloadPathActivity activity;
    LoadingDialog progressDialog = null;

    DownloadPathLoadTask(SetDownloadPathActivity setDownloadPathActivity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = setDownloadPathActivity;
    }

    @Override
    protected ArrayList<File> doInBackground(String... params) {
        return this.loadDirectory(params);
    }

    @Override
    protected void onPostExecute(ArrayList<File> result) {
        this.showDirectory(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(this.activity);
        }

        this.progressDialog.show();
    }

    protected ArrayList<File> loadDirectory(String... params) {
        int size;
        // Only the first parameter, the directory to list, is read.
        String path = params[0];
        ArrayList children = new ArrayList();
        ArrayList sorted = new ArrayList();
        File directory = new File(path);
        if(this.activity.rootPath.equals(path)) {
            this.activity.pendingPath = "";
        }
        else {
            this.activity.pendingPath = directory.getParent();
        }

        File[] files = directory.listFiles();
        // listFiles gives null for a path that is not a readable directory, which yields an empty
        // result.
        if(files != null) {
            children.addAll(FileUtils.listSortedDirectories(files));
        }

        // The default download directory is listed first
        int index = 0;
        while(true) {
            size = children.size();
            if(index >= size) {
                break;
            }

            // Each match goes to index 0, so for children [A, D, B] with D the default download
            // path the result is [D, A, B].
            if(((File)children.get(index)).getPath().equals(StorageManager2.getInstance().getDefaultDownloadPath())) {
                sorted.add(0, children.get(index));
            }
            else {
                sorted.add(children.get(index));
            }

            ++index;
        }

        return sorted;
    }

    protected void showDirectory(ArrayList<File> files) {
        super.onPostExecute(files);
        // A finishing activity gets neither the dialog dismissal nor the files.
        if(!this.activity.isFinishing()) {
            if(this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

            this.activity.onFilesLoaded(files);
        }
    }
}
