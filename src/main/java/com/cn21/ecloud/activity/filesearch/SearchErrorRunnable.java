/*
 * Main-thread step after a failed search: stops the loading state, shows the error code and
 * message, and marks that no more pages are available.
 */
package com.cn21.ecloud.activity.filesearch;

class SearchErrorRunnable implements Runnable {
    final SearchCallbackAdapter adapter;
    final int code;
    final String message;

    SearchErrorRunnable(SearchCallbackAdapter adapter, int code, String message) {
        this.adapter = adapter;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        adapter.presenter.view.setLoading(false);
        adapter.presenter.view.showError(code, message);
        adapter.presenter.view.setHasMore(false);
    }
}
