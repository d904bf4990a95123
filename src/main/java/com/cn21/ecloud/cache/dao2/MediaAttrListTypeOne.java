/*
 * Carries the List<File.MediaAttr> type that listFilesByFolder passes to JsonUtils.fromJson for
 * media_attr.
 */
package com.cn21.ecloud.cache.dao2;

import com.cn21.ecloud.analysis.bean.File;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MediaAttrListTypeOne extends TypeToken<List<File.MediaAttr>> {
    final FileDao2 dao;

    MediaAttrListTypeOne(FileDao2 daoTwo) {
        dao = daoTwo;
    }
}
