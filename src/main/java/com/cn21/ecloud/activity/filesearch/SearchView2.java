package com.cn21.ecloud.activity.filesearch;

import com.cn21.ecloud.analysis.bean.FileList;

/**
 * Result and error updates are posted through the main-thread executor.
 */
public interface SearchView2 {

    void showSearching();

    void setHasMore(boolean b);

    void setLoading(boolean b);

    void showResults(FileList result);

    void showError(int code, String message);

}
