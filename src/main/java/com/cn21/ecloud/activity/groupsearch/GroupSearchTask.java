/*
 * Runs one page of a keyword search in the background and reports it to the listener. searchGroups
 * takes the keyword, page index and page size in that order. Any exception is caught and its
 * message kept for deliverResult.
 */
package com.cn21.ecloud.activity.groupsearch;

import com.cn21.ecloud.analysis.bean.GroupSpaceListV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

class GroupSearchTask extends BaseAsyncTask {
    final GroupSearchDataSource dataSource;
    final GroupSearchApi.GroupSearchListener listener;
    final String keyword;
    private String mErrorMessage;

    GroupSearchTask(GroupSearchDataSource dataSource, BaseActivity activity, GroupSearchApi.GroupSearchListener listener, String keyword) {
        super(activity);
        this.dataSource = dataSource;
        this.listener = listener;
        this.keyword = keyword;
    }

    @Override
    protected Object doInBackground(Object[] ps) {
        return searchGroups(ps);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((GroupSpaceListV2) o);
    }

    // Fetch search results
    protected GroupSpaceListV2 searchGroups(Object... params) {
        String keyword = (String) params[0];
        int index = (Integer) params[1];
        int size = (Integer) params[2];

        GroupSpaceListV2 result = null;
        try {
            ensureEcloudService();
            result = ecloudService.searchGroupSpaces(keyword, index, size);
        } catch (Exception e) {
            mErrorMessage = e.getLocalizedMessage();
        }
        return result;
    }

    protected void deliverResult(GroupSpaceListV2 results) {
        // A null result and a result with a count of zero both go to onSearchFailed with code 0;
        // the message stays null when nothing was thrown, as with an empty search.
        if (results != null && results.count > 0) {
            listener.onSearchResult(keyword, results);
        } else {
            listener.onSearchFailed(0, mErrorMessage);
        }
    }
}
