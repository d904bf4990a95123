/*
 * Main-thread step after a failed search that ends the loading state and shows the not-found
 * toast.
 */
package com.cn21.ecloud.activity.groupsearch;

class SearchEmptyRunnable implements Runnable {

    final SearchCallback callback;

    SearchEmptyRunnable(SearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.view.setLoading(false);
        callback.presenter.view.showToast("没有搜索到相关内容");
    }

}
