/*
 * Declares storage for one dynamic list per group space id: save, fetch, remove or rename it, with
 * writes returning a success flag.
 */
package com.cn21.ecloud.cache.dao;

import com.cn21.ecloud.analysis.bean.GroupSpaceDynamicListV2;

public interface GroupSpaceDynamicListDao {

    boolean saveDynamicList(GroupSpaceDynamicListV2 list);

    boolean removeDynamicList(long groupSpaceId);

    GroupSpaceDynamicListV2 getDynamicList(long groupSpaceId);

    boolean updateDynamicListName(long groupSpaceId, String name);

}
