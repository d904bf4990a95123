/*
 * Contract for an asynchronous paged file search: search takes the folder, keyword, filters, sort
 * order and page, then reports back through SearchCallback with either the keyword and its
 * FileList or an error code and message.
 */
package com.cn21.ecloud.activity.filesearch;

import com.cn21.ecloud.analysis.bean.FileList;

public interface FileSearcher {
    public interface SearchCallback {
        public void onSearchSuccess(String keyword, FileList result);

        public void onSearchError(int code, String message);
    }

    public void search(long folderId, String keyword, int recursive, int fileType, int iconOption,
            int mediaType, int mediaAttr, String orderBy, Boolean descending, Integer pageIndex, Integer pageSize,
            SearchCallback callback);
}
