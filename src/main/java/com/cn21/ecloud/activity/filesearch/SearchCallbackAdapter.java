package com.cn21.ecloud.activity.filesearch;

import com.cn21.common.thread.MainThreadExecutor;
import com.cn21.ecloud.analysis.bean.FileList;

/**
 * Records paging state, then hands results to the view on the main thread. Replies to a search
 * that a newer one has replaced are dropped.
 */
class SearchCallbackAdapter implements FileSearcher.SearchCallback {
    final FileSearchPresenter presenter;

    SearchCallbackAdapter(FileSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSearchSuccess(String keyword, FileList result) {
        if (presenter.searchCallback != this) {
            return;
        }
        // Updated before posting, so a next-page load issued early already uses the new page
        // number.
        presenter.lastKeyword = keyword;
        presenter.pageIndex++;
        MainThreadExecutor.getInstance().post(new SearchSuccessRunnable(this, result));
    }

    @Override
    public void onSearchError(int code, String message) {
        if (presenter.searchCallback != this) {
            return;
        }
        MainThreadExecutor.getInstance().post(new SearchErrorRunnable(this, code, message));
    }
}
