/*
 * Runs a cloud file-name search off the UI thread. search packs its eleven arguments into an
 * Object array in a fixed order and starts a SearchQueryTask on the activity's music executor. It
 * then registers the task with the activity through addRequest. The task reads the netApi field
 * when it runs and reports back through the given callback.
 */
package com.cn21.ecloud.activity.filesearch;

import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.SpaceInfo;

public class CloudSearchSource implements FileSearcher {

    SpaceInfo netApi;

    private BaseActivity activity;
    public CloudSearchSource(BaseActivity activity, SpaceInfo netApi) {
        this.activity = activity;
        this.netApi = netApi;
    }

    @Override
    public void search(long folderId, String keyword, int recursive, int fileType, int iconOption, int mediaType, int mediaAttr, String orderBy, Boolean descending, Integer pageNum, Integer pageSize, SearchCallback callback) {

        // The array order is the contract with SearchQueryTask.fetchFileList, which reads each
        // value back by index.
        BaseAsyncTask<Object, Void, FileList> searchTask = new SearchQueryTask(this, activity, callback, keyword).executeOn(activity.getMusicExecutor(),
                new Object[] {folderId, keyword, recursive, fileType, iconOption, mediaType, mediaAttr, orderBy, descending, pageNum, pageSize});
        activity.addRequest(searchTask);
    }
}
