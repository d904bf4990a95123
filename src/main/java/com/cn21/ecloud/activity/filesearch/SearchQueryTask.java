/*
 * Background half of the cloud search. doInBackground unpacks the positional parameters and calls
 * searchFilesByName on a service prepared from the source's netApi. onPostExecute hands the
 * outcome to the callback. Failures are caught and recorded in errorCode and mErrorMessage, which
 * deliverResult reads later on the UI thread.
 */
package com.cn21.ecloud.activity.filesearch;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.NetworkUtils;

class SearchQueryTask extends BaseAsyncTask {

    final CloudSearchSource source;
    final FileSearcher.SearchCallback callback;
    final String keyword;
    private String mErrorMessage;
    /**
     * 0 unless the search throws: 1 for ECloudResponseException, 2 for a network exception, and
     * any other exception leaves it at 0.
     */
    private int errorCode = 0;

    SearchQueryTask(CloudSearchSource source, BaseActivity activity, FileSearcher.SearchCallback callback, String keyword) {

        super(activity);

        this.source = source;
        this.callback = callback;
        this.keyword = keyword;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchFileList(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((FileList)result);
    }

    /**
     * Parameters are positional, so change them only together with CloudSearchSource.search.
     */
    protected FileList fetchFileList(Object... params) {

        // Each cast must match the type CloudSearchSource.search placed at that index; Integer
        // values are unboxed to int here.
        Long folderId = (Long)params[0];
        String keyword = (String)params[1];
        int recursive = (Integer)params[2];
        int fileType = (Integer)params[3];
        int iconOption = (Integer)params[4];
        int mediaType = (Integer)params[5];
        int mediaAttr = (Integer)params[6];
        String orderBy = (String)params[7];
        Boolean descending = (Boolean)params[8];
        int pageNum = (Integer)params[9];
        int pageSize = (Integer)params[10];

        FileList fileList;
        try {
            // ensureServiceFor must run first, because it sets up the ecloudService used on the
            // next line from the source's netApi.
            ensureServiceFor(source.netApi);
            fileList = ecloudService.searchFilesByName(folderId,
                    keyword,
                    recursive,
                    fileType,
                    iconOption,
                    mediaType,
                    mediaAttr,
                    orderBy,
                    descending,
                    pageNum,
                    pageSize);
        }
        catch (Exception e) {
            mErrorMessage = e.getLocalizedMessage();
            if (e instanceof ECloudResponseException) {
                errorCode = 1;
            }
            else if (NetworkUtils.isNetworkException(e)) {
                errorCode = 2;
            }
            fileList = null;
        }
        return fileList;
    }

    protected  void deliverResult(FileList result) {
        // An empty result counts as an error too. A search that succeeds with _count 0 calls
        // onSearchError(0, null), since neither field was set.
        if (result == null || result._count <= 0)
            callback.onSearchError(errorCode, mErrorMessage);
        else {
            callback.onSearchSuccess(keyword, result);
        }
    }
}
