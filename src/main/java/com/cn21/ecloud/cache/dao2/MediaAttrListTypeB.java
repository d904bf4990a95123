package com.cn21.ecloud.cache.dao2;

import com.cn21.ecloud.analysis.bean.File;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** MediaAttr列表的Gson类型 */
class MediaAttrListTypeB extends TypeToken<List<File.MediaAttr>> {
    /**
     * Used by listFilesByType; it parses to a List of File.MediaAttr.
     */
    final FileDao fileDao;

    MediaAttrListTypeB(FileDao fileDao) {
        this.fileDao = fileDao;
    }
}
