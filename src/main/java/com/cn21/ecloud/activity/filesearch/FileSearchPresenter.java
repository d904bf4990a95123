/*
 * Drives a paged file search between a FileSearcher and a SearchView2. search checks the keyword,
 * resets paging and requests page 1 with a fresh callback. loadNextPage requests the following
 * page with that same callback, which writes lastKeyword and pageIndex back on each reply it
 * accepts.
 */
package com.cn21.ecloud.activity.filesearch;

import android.text.TextUtils;

import com.cn21.ecloud.analysis.bean.FileList;

public class FileSearchPresenter {
    private FileSearcher searcher;
    FileSearcher.SearchCallback searchCallback = new SearchCallbackAdapter(this);

    SearchView2 view;

    private FileList result;

    int pageIndex;
    String lastKeyword;

    public FileSearchPresenter(FileSearcher searcher, SearchView2 view) {
        this.searcher = searcher;
        this.view = view;
        init();
    }

    private void init() {
        result = new FileList();
        view.setHasMore(false);
    }

    public void search(long folderId, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            view.showError(0, "请输入搜索关键字");
            return;
        }
        view.clearSearchFocus();
        view.setLoading(true);
        this.pageIndex = 0;
        // A new callback for each search, so replies still due to an earlier search are dropped.
        searchCallback = new SearchCallbackAdapter(this);
        searcher.search(folderId, keyword, 1, 0, 15, 0, 0, "filename", true, 1, 30, searchCallback);
    }

    public void loadNextPage(long folderId) {
        // pageIndex counts the pages already received. search resets it to 0 and asks for page 1,
        // a success raises it to 1, and this call then asks for page 2, using the keyword recorded
        // by the last accepted reply.
        searcher.search(folderId, lastKeyword, 1, 0, 15, 0, 0, "filename", true, pageIndex + 1, 30, searchCallback);
    }

}
