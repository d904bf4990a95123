/*
 * Background search request. runSearch unpacks the positional arguments, calls the cloud service's
 * group file search, and records any exception's message and kind. onSearchResult then picks the
 * success or error callback. doInBackground and onPostExecute only route to these two methods, so
 * the error fields written during the search are read afterwards.
 */
package com.cn21.ecloud.activity.filesearch;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.utils.BaseAsyncTask;

class SearchTask extends BaseAsyncTask<Object, Void, FileList> {

    final FileSearcherImpl searcher;
    final FileSearcher.SearchCallback callback;
    final String keyword;

    private String mErrorMessage;
    // 1 marks an error reported by the server, 0 any other failure
    private int errorCode = 0;

    SearchTask(FileSearcherImpl searcher, BaseActivity activity, FileSearcher.SearchCallback callback, String keyword) {
        super(activity);
        this.searcher = searcher;
        this.callback = callback;
        this.keyword = keyword;
    }

    @Override
    protected FileList doInBackground(Object... params) {
        return runSearch(params);
    }

    @Override
    protected void onPostExecute(FileList result) {
        onSearchResult(result);
    }

    /**
     * Expects args in the order folderId, keyword, orderBy, descending, pageIndex, pageSize.
     */
    protected FileList runSearch(Object... args) {
        Long folderId = (Long) args[0];
        String keyword = (String) args[1];
        String orderBy = (String) args[2];
        Boolean descending = (Boolean) args[3];
        int pageIndex = (Integer) args[4];
        int pageSize = (Integer) args[5];

        FileList result = null;
        try {
            // The service must be ensured before ecloudService is used in the next call.
            ensureEcloudService();
            result = ecloudService.searchGroupFiles(folderId.longValue(), keyword, orderBy, descending.booleanValue(), pageIndex,
                    pageSize);
        } catch (Exception e) {
            // Any exception leaves a null result, which onSearchResult reports as an error.
            mErrorMessage = e.getLocalizedMessage();
            if (e instanceof ECloudResponseException) {
                errorCode = 1;
            }
            result = null;
        }
        return result;
    }

    protected void onSearchResult(FileList result) {
        // A result whose _count is 0 also goes to onSearchError. Since no exception was thrown,
        // errorCode stays 0 and the message is null.
        if (result != null && result._count > 0) {
            callback.onSearchSuccess(keyword, result);
        } else {
            callback.onSearchError(errorCode, mErrorMessage);
        }
    }

}
