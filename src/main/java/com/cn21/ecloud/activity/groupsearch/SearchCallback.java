/*
 * Takes search answers from GroupSearchApi, folds them into the presenter's state, then posts the
 * view update to the main thread.
 */
package com.cn21.ecloud.activity.groupsearch;

import com.cn21.common.thread.MainThreadExecutor;
import com.cn21.ecloud.analysis.bean.GroupSpaceListV2;

class SearchCallback implements GroupSearchApi.GroupSearchListener {

    final GroupSearchPresenter presenter;

    SearchCallback(GroupSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSearchResult(String keyword, GroupSpaceListV2 result) {
        // An answer for the keyword last answered is appended, and since search clears the list
        // first, a repeated search still starts empty. An answer for a new keyword replaces the
        // list with the result's own list.
        if (keyword.equals(presenter.keyword)) {
            presenter.groupSpaces.addAll(result.groupSpaceList);
        } else {
            presenter.groupSpaces = result.groupSpaceList;
        }
        presenter.keyword = keyword;
        presenter.pageIndex++;

        MainThreadExecutor.getInstance().post(new SearchSuccessRunnable(this, result));
    }

    @Override
    public void onSearchFailed(int code, String msg) {
        MainThreadExecutor.getInstance().post(new SearchEmptyRunnable(this));
    }

}
