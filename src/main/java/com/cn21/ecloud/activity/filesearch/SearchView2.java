/*
 * Display side of the search presenter, which receives focus clearing, loading and has-more flags,
 * results and errors.
 */
package com.cn21.ecloud.activity.filesearch;

import com.cn21.ecloud.analysis.bean.FileList;

public interface SearchView2 {

    void clearSearchFocus();

    void setHasMore(boolean hasMore);

    void setLoading(boolean loading);

    void showResults(FileList result);

    void showError(int code, String message);

}
