/*
 * Gson type token for a List of File.MediaAttr, used by listFilesByFolder to parse media_attr
 * JSON. The FileDao reference is only stored.
 */
package com.cn21.ecloud.cache.dao2;

import com.cn21.ecloud.analysis.bean.File;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** MediaAttr列表的Gson类型 */
class MediaAttrListTypeA extends TypeToken<List<File.MediaAttr>> {
    final FileDao fileDao;

    MediaAttrListTypeA(FileDao fileDao) {
        this.fileDao = fileDao;
    }
}
