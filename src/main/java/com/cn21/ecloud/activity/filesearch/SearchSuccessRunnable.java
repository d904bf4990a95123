/*
 * Main-thread step after a successful search: sets hasMore from the size of the returned page,
 * then passes the list to the view.
 */
package com.cn21.ecloud.activity.filesearch;

import com.cn21.ecloud.analysis.bean.FileList;

class SearchSuccessRunnable implements Runnable {
    final SearchCallbackAdapter adapter;
    final FileList list;

    SearchSuccessRunnable(SearchCallbackAdapter adapter, FileList result) {
        this.adapter = adapter;
        this.list = result;
    }

    @Override
    public void run() {
        // Folders and files both count toward the page, and a null list or sublist adds 0. With
        // page size 30, 20 folders plus 10 files gives 30 and keeps hasMore true, while 12 entries
        // turn it off.
        int returnCount = 0;
        if (list != null && list._folderList != null) {
            returnCount += list._folderList.size();
        }
        if (list != null && list._fileList != null) {
            returnCount += list._fileList.size();
        }
        // Fewer entries than a full page means there is nothing more to load
        if (returnCount < 30) {
            adapter.presenter.view.setHasMore(false);
        } else {
            adapter.presenter.view.setHasMore(true);
        }
        adapter.presenter.view.showResults(list);
        adapter.presenter.view.setLoading(false);
    }
}
