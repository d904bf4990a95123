/*
 * Groups cover files by shooting month or year and keeps the resulting groups and ordered key
 * lists in memory. collectMonthKeys and collectYearKeys derive the key lists from date strings.
 * groupFilesByDate builds the groups. cacheMonthGroups and cacheYearGroups store them.
 * hasMonthPage and hasYearPage then test whether the first key of a page already has a cached
 * group, so the key list must be collected before a page check means anything. One shared instance
 * is kept by getInstance until releaseInstance drops it.
 */
package com.cn21.ecloud.cache;

import com.cn21.ecloud.analysis.bean.CoverFile;
import com.cn21.ecloud.bean.CoverFileDateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CoverDateCache {

	// 单例
	private static CoverDateCache instance;

	// 按月分组文件日期缓存
	private List<String> monthKeys;
	// 按年分组文件日期缓存
	private List<String> yearKeys;
	// 按月分组文件缓存
	private HashMap<String, List<CoverFile>> monthGroups;
	// 按年分组文件缓存
	private HashMap<String, List<CoverFile>> yearGroups;

	// 单例获取
	public static CoverDateCache getInstance() {
		// Created lazily on first use and then reused until releaseInstance.
		if (instance == null)
			instance = new CoverDateCache();

		return instance;
	}

	// 释放实例
	public static void releaseInstance() {
		// After release the next getInstance builds a new, empty cache, so all cached keys and
		// groups are lost.
		if (instance != null)
			instance = null;
	}

	public CoverDateCache() {
		monthKeys = new ArrayList<String>();
		yearKeys = new ArrayList<String>();
		monthGroups = new HashMap<String, List<CoverFile>>();
		yearGroups = new HashMap<String, List<CoverFile>>();
	}

	// 按月分组
	public List<String> getMonthKeys() {
		return monthKeys;
	}

	// 按月分组的年月集合
	public List<String> collectMonthKeys(List<String> coverAbstracts) {
		List<String> list = null;
		String key;
		// A null list returns null and leaves the previous month keys in place. A non-null list
		// replaces them.
		if (coverAbstracts != null) {
			monthKeys.clear();
			String tmpKey = null;
			for (int i = 0; i < coverAbstracts.size(); i++) {
				// Keys are the first 7 characters. A string shorter than that throws
				// StringIndexOutOfBoundsException, which is not caught here.
				key = coverAbstracts.get(i).substring(0, 7);
				// Only the previous key is compared, so duplicates collapse only when adjacent.
				// Prefixes P, P, Q, P give [P, Q, P], so the input must already be ordered by
				// date.
				if (key != null && !key.equals(tmpKey)) {
					monthKeys.add(key);
				}
				tmpKey = key;
			}
			list = monthKeys;
		}
		return list;
	}

	// 按年分组的年集合
	public List<String> collectYearKeys(List<String> coverAbstracts) {
		String key;
		String tmpKey = null;
		// Unlike collectMonthKeys there is no null check. The keys are cleared first, then a null
		// list throws.
		yearKeys.clear();
		for (int i = 0; i < coverAbstracts.size(); i++) {
			key = coverAbstracts.get(i).substring(0, 4);
			if (key != null && !key.equals(tmpKey)) {
				yearKeys.add(key);
			}
			tmpKey = key;
		}
		return yearKeys;
	}

	public HashMap<String, List<CoverFile>> getMonthFiles() {
		return monthGroups;
	}

	public HashMap<String, List<CoverFile>> getYearFiles() {
		return yearGroups;
	}

	// 按日期分组，groupType为1时按月，为2时按年
	public List<CoverFileDateBean> groupFilesByDate(List<CoverFile> coverFiles, long groupType) {

		List<CoverFileDateBean> result = new ArrayList<CoverFileDateBean>();

		if (coverFiles != null && coverFiles.size() > 0) {
			Map<String, ArrayList<CoverFile>> map = new HashMap<String, ArrayList<CoverFile>>();
			for (int i = 0; i < coverFiles.size(); i++) {
				CoverFile file = coverFiles.get(i);
				String key = null;

				// A null or too-short shootTime throws inside the try. That file is skipped after
				// the stack trace prints, and grouping continues.
				try {

					if (groupType == 1L) {
						key = file.shootTime.substring(0, 7);
					} else if (groupType == 2L) {
						key = file.shootTime.substring(0, 4);
					}

					if (map.containsKey(key)) {
						if (map.get(key) == null) {
							map.put(key, new ArrayList<CoverFile>());
						}

						map.get(key).add(file);
					} else {
						map.put(key, new ArrayList<CoverFile>());
						map.get(key).add(file);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The TreeMap orders the keys by ascending string order.
			Map<String, ArrayList<CoverFile>> sortedMap = new TreeMap<String, ArrayList<CoverFile>>(map);

			for (Map.Entry<String, ArrayList<CoverFile>> entry : sortedMap.entrySet()) {
				ArrayList<CoverFile> val = entry.getValue();
				String shootDate = entry.getKey();
				CoverFileDateBean bean = new CoverFileDateBean();
				bean.shootDate = shootDate;
				bean.fileList = val;
				// Inserting at the front reverses the ascending order, so keys k1 < k2 < k3
				// produce [k3, k2, k1] with the newest first.
				result.add(0, bean);
			}
		}
		return result;
	}

	public void cacheMonthGroups(List<CoverFileDateBean> tmpDateBeans) {
		if (tmpDateBeans != null && tmpDateBeans.size() > 0) {
			for (CoverFileDateBean dateBean : tmpDateBeans) {
				String shootDate = dateBean.shootDate;
				// A key that is already cached keeps its first list. Later batches with the same
				// key are ignored.
				if (!monthGroups.containsKey(shootDate)) {
					monthGroups.put(shootDate, dateBean.fileList);
				}
			}
		}
	}

	public boolean hasMonthPage(int index, int pageSize) {
		boolean result = false;
		if (monthGroups.size() > 0) {
			// The page index is 1-based, and this is the offset of the page's first key. For index
			// 3 with pageSize 10 it checks monthKeys.get(20). Index 0 gives a negative offset and
			// returns false.
			int total = (index - 1) * pageSize;
			if (total >= 0 && total < monthKeys.size()) {
				String key = monthKeys.get(total);
				if (monthGroups.get(key) != null) {
					result = true;
				}
			}
		}
		return result;
	}

	public void cacheYearGroups(List<CoverFileDateBean> tmpDateBeans) {
		if (tmpDateBeans != null && tmpDateBeans.size() > 0) {
			for (CoverFileDateBean dateBean : tmpDateBeans) {
				String shootDate = dateBean.shootDate;
				if (!yearGroups.containsKey(shootDate)) {
					yearGroups.put(shootDate, dateBean.fileList);
				}
			}
		}
	}

	public boolean hasYearPage(int index, int pageSize) {
		boolean result = false;
		if (yearGroups.size() > 0) {
			int total = (index - 1) * pageSize;
			// Same paging rule as hasMonthPage, but using yearKeys filled by collectYearKeys.
			if (total >= 0 && total < yearKeys.size()) {
				String key = yearKeys.get(total);
				if (yearGroups.get(key) != null) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Only the year data is cleared. Month keys and month groups stay cached.
	 */
	public void clearYearCache() {
		yearGroups.clear();
		yearKeys.clear();
	}

}
