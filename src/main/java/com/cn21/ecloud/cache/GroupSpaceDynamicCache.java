package com.cn21.ecloud.cache;

import com.cn21.ecloud.analysis.bean.GroupSpaceDynamicListV2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.cache.dao.GroupSpaceDynamicListDao;
import com.cn21.ecloud.cache.dao2.DynamicDao;

/**
 * create() builds a new instance each time. The DAO is always bound to the application context,
 * not a caller's context.
 */
public class GroupSpaceDynamicCache {
	GroupSpaceDynamicListDao dynamicDao;

	private GroupSpaceDynamicCache() {
		this.dynamicDao = new DynamicDao(ApplicationEx.application);
	}

	public static GroupSpaceDynamicCache create() {
		return new GroupSpaceDynamicCache();
	}

	public GroupSpaceDynamicListV2 getDynamic(long id) {
		return dynamicDao.getDynamicList(id);
	}
	
	public boolean hasDynamic(long id) {
		return dynamicDao.getDynamicList(id) != null;
	}

	public boolean saveDynamic(GroupSpaceDynamicListV2 dynamic) {
		return dynamicDao.saveDynamicList(dynamic);
	}

	public boolean saveDynamicIfExists(GroupSpaceDynamicListV2 dynamic) {
		// A null dynamic returns false. A save happens only after the list stored for the group
		// space id, if any, is removed without error.
		if (dynamic != null) {
			if (dynamicDao.removeDynamicList(dynamic.groupSpaceId)) {
				return saveDynamic(dynamic);
			}
		}
		return false;
	}

	public boolean updateDynamicName(long id, String newName) {
		return dynamicDao.updateDynamicListName(id, newName);
	}

}
