/*
 * Runs each search as a SearchTask on the activity's music executor and registers the started
 * request with the activity, so results reach the caller only through the callback.
 */
package com.cn21.ecloud.activity.filesearch;

import com.cn21.common.task.BackgroundTask;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.base.BaseActivity;

public class FileSearcherImpl implements FileSearcher {

    private BaseActivity activity;

    public FileSearcherImpl(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void search(long folderId, String keyword, int recursive, int fileType, int iconOption,
            int mediaType, int mediaAttr, String orderBy, Boolean descending, Integer pageIndex, Integer pageSize,
            FileSearcher.SearchCallback callback) {
        // Only folderId, keyword, orderBy, descending, pageIndex and pageSize reach the task.
        SearchTask task = new SearchTask(this, activity, callback, keyword);
        // The arguments are packed by position in the order SearchTask.runSearch casts them, so
        // changing the order on only one side breaks those casts.
        BackgroundTask<Object, Void, FileList> request = task.executeOn(activity.getMusicExecutor(), new Object[] {
                folderId, keyword, orderBy, descending, pageIndex, pageSize });
        activity.addRequest(request);
    }

}
