/*
 * Finds or creates a folder on the platform and remembers only its id in a process-wide map keyed
 * by parent id, name and path. getFolder first tries the cached id with getFolderInfo; if there is
 * none or the lookup gives nothing, it creates the folder and stores the new id. resetInstance
 * drops the singleton and the whole map with it.
 */
package com.cn21.ecloud.utils;

import android.text.TextUtils;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.ServicePool;
import com.cn21.ecloud.service.SessionHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地已缓存的文件夹ID信息类<br>
 * <b>此对象内存放后端创建的文件夹ID，但不保存具体的文件夹信息.</b>
 */
public class FolderCache {
	
	private static FolderCache instance = null;

	/**
	 * Cache key from buildCacheKey to folder id; entries are only overwritten, never removed one
	 * by one.
	 */
	private final Map<String, Long> folderIdCache = new HashMap<String, Long>();

	public static FolderCache getInstance() {
		if (instance == null) {
			instance = new FolderCache();
		}
		return instance;
	}

	public static void resetInstance() {
		instance = null;
	}

	public Folder getFolder(long parentFolderId, String folderName,
			String folderPath) throws Exception {
		Folder folder = null;

		//#1 先从sdk中拿到平台接口
		PlatformService platformService = ServicePool.getInstance().acquirePlatformService(SessionHolder.getInstance().getSession());
		// A null platform service returns null without touching the cache.
		if (null == platformService) {
			return folder;
		}

		//#2 在内存中查找folderId
		String key = buildCacheKey(parentFolderId, folderName, folderPath);
		if (folderIdCache.containsKey(key)) {
			long folderId = folderIdCache.get(key);
			// A failed lookup is only logged, so the creation step below runs and overwrites the
			// cached id.
			try {
				folder = platformService.getFolderInfo(folderId, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		//#3 还是没有folder,刷新初始化
		if (null == folder) {
			try {
				// An empty name selects the two-argument createFolder, so the path alone names the
				// folder.
				if (TextUtils.isEmpty(folderName)) {
					folder = platformService.createFolder(parentFolderId, folderPath);
				} else {
					folder = platformService.createFolder(parentFolderId, folderName, folderPath);
				}
			} catch (Exception e) {
				e.printStackTrace();

				// Creation errors are rethrown after logging, unlike lookup errors.
				throw e;
			}

			//Refresh Memory Store
			if (null != folder) {
				folderIdCache.put(key, folder._id);
			}
		}

		return folder;
	}

	public Folder getFolderByName(long parentFolderId, String folderName) throws Exception {
		// The name is passed as the path, so this lookup goes through the two-argument createFolder.
		return getFolder(parentFolderId, null, folderName);
	}

	private String buildCacheKey(long parentFolderId, String folderName,
			String folderPath) {
		// Null name or path counts as empty, e.g. (5, null, "/x") gives "5:0::/x".
		String name = folderName == null ? "" : folderName;
		// The name length keeps colons from merging keys: (1, "a:b", "c") gives 1:3:a:b:c while
		// (1, "a", "b:c") gives 1:1:a:b:c.
		return String.valueOf(parentFolderId)
				+ ":" + name.length() + ":" + name
				+ ":" + (folderPath == null ? "" : folderPath);
	}
}
