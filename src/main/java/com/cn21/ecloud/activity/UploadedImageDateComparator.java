/*
 * Orders uploaded FileInfo entries newest first. The scan task uses it to re-sort the uploaded
 * list, which is otherwise in database record order.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.utils.FileUtils.FileInfo;

import java.util.Comparator;

class UploadedImageDateComparator implements Comparator {
	final LocalImageScanTask scanTask;

	UploadedImageDateComparator(LocalImageScanTask scanTask) {
		this.scanTask = scanTask;
	}

	public int compare(Object object, Object object2) {
		return compareByCreateDate((FileInfo) object, (FileInfo) object2);
	}

	public int compareByCreateDate(FileInfo file1, FileInfo file2) {
		// Reverses String comparison of createDate, giving descending date text. A null createDate
		// throws NullPointerException.
		return file2.createDate
				.compareTo(file1.createDate);
	}
}
