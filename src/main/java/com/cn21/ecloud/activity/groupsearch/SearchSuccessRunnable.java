/*
 * Main-thread step after a search answer: sets hasMore from the page size, shows the presenter's
 * list and ends loading.
 */
package com.cn21.ecloud.activity.groupsearch;

import com.cn21.ecloud.analysis.bean.GroupSpaceListV2;

class SearchSuccessRunnable implements Runnable {

    final SearchCallback callback;
    final GroupSpaceListV2 result;

    SearchSuccessRunnable(SearchCallback callback, GroupSpaceListV2 result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        int count = 0;
        // A null result or list counts as 0 items, so hasMore becomes false.
        if (result != null && result.groupSpaceList != null) {
            count = result.groupSpaceList.size();
        }

        // 少于一页（10条）说明没有更多数据
        if (count < 10) {
            callback.presenter.view.setHasMore(false);
        } else {
            callback.presenter.view.setHasMore(true);
        }

        // Shows the whole accumulated list, not just this page; after pages of 10 and 4 items it
        // shows 14.
        callback.presenter.view.showGroupSpaces(callback.presenter.groupSpaces);
        callback.presenter.view.setLoading(false);
    }

}
