/*
 * Trims cache directories by deleting their oldest files. trimAllCaches runs trimCache on three
 * StorageManager2 directories, with limits of 200 MB, 500 MB and 500 MB.
 */
package com.cn21.ecloud.utils;

import android.os.Environment;
import android.os.StatFs;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.service.StorageManager2;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class FileCache {
	
	public static long getAvailableSizeKb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Free bytes divided by 1024 gives KB, not MB: 1000 blocks of 4096 bytes give 4,096,000 /
        // 1024 = 4000.
        double sdFreeMB = ((double)stat.getAvailableBlocks() * (double)stat.getBlockSize()) / 1024;
        return (long)sdFreeMB;
    }
	
	public static void trimCache(String cacheDir, int maxCacheSize) {
		File dir = new File(cacheDir);
		File[] files = dir.listFiles();
		// listFiles returns null when the path is not a directory or cannot be read; an empty
		// directory needs no trimming.
		if(files == null || files.length == 0) {
			return;
		}
		
		// Only the top-level entries are summed, and File.length is used for each.
		long totalSize = totalLength(files);
		
		// limits: more than maxCacheSize bytes cached, or less than 20MB free space
		if(totalSize > (long)maxCacheSize || 20L*1024*1024 > getAvailableSizeKb()*1024) {
			// Removes 40% plus one: 10 files give (int)5.0 = 5, and 1 file gives (int)1.4 = 1, so
			// the count never exceeds files.length.
			int removeNums = (int)(0.4 * files.length + 1);
			// Sorting in ascending order of modification time puts the oldest files first, so they
			// are the ones deleted.
			Arrays.sort(files, new ModifiedTimeComparator());
			
			Logger2.v("FileCache.class", "Clear some expiredcache files");
			
			for(int i = 0; i < removeNums; i++) {
				try {
					files[i].delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static long totalLength(File[] files) {
		long tot = 0;
		for(int i = 0; i < files.length; i++) {
			tot += files[i].length();
		}
		return tot;
	}
	
	public static void trimAllCaches() {
        trimCache(StorageManager2.getInstance().getCacheDir(), 200*1024*1024);
        trimCache(StorageManager2.getInstance().getLargeCacheDir(), 500*1024*1024);
        trimCache(StorageManager2.getInstance().getSecondLargeCacheDir(), 500*1024*1024);
    }
	
	static class ModifiedTimeComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			return this.compareModified((File)o1, (File)o2);
		}
		
		public int compareModified(File file1, File file2) {
			return file1.lastModified() > file2.lastModified() ? 1:(file1.lastModified() == file2.lastModified() ? 0 : -1);
		}
	}
}
