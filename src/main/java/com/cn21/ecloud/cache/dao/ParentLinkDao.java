/*
 * Declares parent-child link storage, adding or removing links singly or all at once for a parent,
 * each returning a long; child lookup yields a non-null map of parent id to child ids.
 */
package com.cn21.ecloud.cache.dao;

import android.support.annotation.NonNull;

import java.util.Map;
import java.util.Set;

public interface ParentLinkDao {

    long removeLinks(long parentId);

    /**
     * 获取underFolderId路径下的所有children ids
     */
    @NonNull
    Map<Long, Set<Long>> getChildIdsByParent(long underFolderId);

    long saveLink(long parentId, long childId);

    long removeLink(long parentId, long childId);

}
