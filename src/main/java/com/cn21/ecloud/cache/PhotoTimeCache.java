/*
 * Shared cache that loads the current user's serialized photo time structure once, when the
 * instance is created, and lists its shoot dates. After releaseInstance, the next getInstance
 * reloads the file.
 */
package com.cn21.ecloud.cache;

import android.content.Context;

import com.cn21.ecloud.analysis.bean.CoverAbstract;
import com.cn21.ecloud.analysis.bean.PhotoTimeStructure;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.bean.CloudPhotoDateBean;
import com.cn21.ecloud.utils.AppPreferences;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;

public class PhotoTimeCache {
	
	private static PhotoTimeCache instance;
	private SortedMap<String, CloudPhotoDateBean> dateMap = null; // 图片数据缓存
	private PhotoTimeStructure timeStructure;

	public static PhotoTimeCache getInstance() {
		if (instance == null)
			instance = new PhotoTimeCache();
		return instance;
	}


	private PhotoTimeCache() {
		dateMap = null;
		timeStructure = loadTimeStructure();
	}

	public static void releaseInstance() {
		if (instance != null)
			instance = null;
	}

	public List<String> getShootDates() {
		int photoCount = 0;
		if (timeStructure != null) {
			photoCount = timeStructure.getCountSum();
		}

		List<String> dates = new ArrayList<String>();
		// Dates are listed only when getCountSum is positive. A missing structure or a zero count
		// gives an empty list.
		if (photoCount > 0) {
			for (CoverAbstract coverAbstract : timeStructure.coverAbstracts) {
				dates.add(coverAbstract.shootDate);
			}
		}

		return dates;
	}

	private PhotoTimeStructure loadTimeStructure() {
		Context context = ApplicationEx.application;
		String userName = AppPreferences.getUserName(context);
		// The file name includes the user name, so each account reads its own file from
		// app-private storage.
		String path = userName + "_photofile_timestruct.obj";

		FileInputStream fis = null;
		ObjectInputStream ois = null;

		PhotoTimeStructure result = null;
		// Any failure, such as a missing file or a class mismatch, leaves the result null, so
		// getShootDates returns an empty list.
		try {
			fis = context.openFileInput(path);
			ois = new ObjectInputStream(fis);
			result = (PhotoTimeStructure) ois.readObject();
		} catch (Exception e) {
			// 读取失败时返回null
		} finally {
			try {
				if (fis != null)
					fis.close();
				if (ois != null)
					ois.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
