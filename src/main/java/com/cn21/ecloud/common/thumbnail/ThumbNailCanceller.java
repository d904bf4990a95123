/*
 * Stops a pending thumbnail load for the given file.
 */
package com.cn21.ecloud.common.thumbnail;

import com.cn21.ecloud.analysis.bean.File;

public interface ThumbNailCanceller {
    void cancelLoad(File file);
}
