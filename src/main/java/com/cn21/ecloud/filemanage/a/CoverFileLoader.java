/*
 * Declares one asynchronous call that loads photo covers matching a FileListFilter.
 */
package com.cn21.ecloud.filemanage.a;

import com.cn21.ecloud.analysis.bean.PhotoCoverList;
import com.cn21.ecloud.common.base.AsyncCallback;

/**
 * 照片封面列表的加载，结果经 AsyncCallback 返回。
 */
public interface CoverFileLoader {

    void load(FileListFilter filter, AsyncCallback<PhotoCoverList> callback);
}
