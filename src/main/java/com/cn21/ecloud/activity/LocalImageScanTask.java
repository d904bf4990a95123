/*
 * Scans MediaStore for images and/or videos that sit directly in one folder, splits them into
 * uploaded and not-uploaded sets, and fills the three tabs of the image list screen. onPreExecute
 * shows a loading dialog whose cancel cancels the task. scanInBackground queries by scanType,
 * sorts newest first and matches paths against the uploaded-pictures database. showScanResult
 * hands the three lists to their fragments, sets the tab counts and opens the not-uploaded tab.
 * Results pass from the background step to the UI step through the task's fields, not through the
 * return value.
 */
package com.cn21.ecloud.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.UploadedBean;
import com.cn21.ecloud.cache.dao2.UploadedPicDb;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.FileUtils.FileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class LocalImageScanTask extends
		BaseAsyncTask {
	private LoadingDialog progressDialog;
	/**
	 * Set by any scan or query failure. A non-null value makes showScanResult report failure
	 * instead of showing lists.
	 */
	private Exception error;
	/**
	 * A value of 1 scans images, 2 scans videos and 0 scans both. Other values scan nothing.
	 */
	final int scanType;
	/**
	 * Holds all matches sorted newest first. It stays null if the scan failed.
	 */
	private List<FileInfo> allImages;
	/**
	 * This field and notUploadedImages are filled only when at least one file matched. Otherwise
	 * they stay null, and showScanResult returns before reading them.
	 */
	private List<FileInfo> uploadedImages;
	private List<FileInfo> notUploadedImages;
	final LocalImageList2Activity activity;

	LocalImageScanTask(LocalImageList2Activity activity,
			BaseActivity baseActivity, int scanType) {
		super(baseActivity);
		this.activity = activity;
		this.scanType = scanType;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return scanInBackground((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showScanResult((Void) result);
	}

	@Override
	protected void onPreExecute() {
		if (this.progressDialog == null) {
			this.progressDialog = new LoadingDialog(activity);
			this.progressDialog.setMessage("正在加载数据...");
			this.progressDialog
					.setOnCancelListener(new LocalImageScanCancelListener(this));
		}
		this.progressDialog.show();
	}

	protected Void scanInBackground(String... params) {
		// params[0] must be the folder path. Files match only when their parent directory equals
		// it exactly, so a path with a trailing slash matches nothing.
		String currentFolderPath = params[0];
		List<FileInfo> files = new ArrayList<>();
		try {
			if (this.scanType == 1) {
				scanImages(files, currentFolderPath);
			} else if (this.scanType == 2) {
				scanVideos(files, currentFolderPath);
			} else if (this.scanType == 0) {
				scanImages(files, currentFolderPath);
				scanVideos(files, currentFolderPath);
			}
		} catch (Exception exception) {
			this.error = exception;
			exception.printStackTrace();
		}
		// On failure nothing is sorted or split, and allImages stays null.
		if (this.error == null) {
			Collections.sort(files, new ImageCreateDateComparator(this));
			this.allImages = files;
			if (!files.isEmpty()) {
				splitByUploadStatus(files);
			}
		}
		return null;
	}

	/**
	 * A file counts as uploaded when its path equals some database record's local path. The nested
	 * loops cost records times files comparisons, and a path recorded twice is added to
	 * uploadedList twice.
	 */
	private void splitByUploadStatus(List<FileInfo> files) {
		List<FileInfo> uploadedList = new ArrayList<>();
		List<FileInfo> notUploadedList = new ArrayList<>();
		UploadedPicDb.getInstance().open();
		for (UploadedBean bean : UploadedPicDb.getInstance().getUploadedPics()) {
			for (FileInfo fileInfo : files) {
				if (fileInfo.filePath.equals(bean.fileLocalPath)) {
					uploadedList.add(FileInfo.copy(fileInfo));
				}
			}
		}
		if (!uploadedList.isEmpty()) {
			// uploadedList is built in database record order, so it is re-sorted newest first.
			Collections.sort(uploadedList, new UploadedImageDateComparator(this));
			for (FileInfo fileInfo : files) {
				// A file stays not-uploaded only if no uploaded entry has the same path. The loop
				// keeps scanning after a match but never sets the flag back to true.
				boolean notUploaded = true;
				for (FileInfo uploadedInfo : uploadedList) {
					notUploaded = fileInfo.filePath
							.equals(uploadedInfo.filePath) ? false
							: notUploaded;
				}
				if (notUploaded) {
					notUploadedList.add(FileInfo.copy(fileInfo));
				}
			}
			if (!notUploadedList.isEmpty()) {
				Collections.sort(notUploadedList,
						new NotUploadedImageDateComparator(this));
			}
		} else {
			// With no uploaded matches every file goes to the not-uploaded list, which inherits
			// the newest-first order of files.
			for (FileInfo fileInfo : files) {
				notUploadedList.add(FileInfo.copy(fileInfo));
			}
		}
		this.uploadedImages = uploadedList;
		this.notUploadedImages = notUploadedList;
	}

	protected void showScanResult(Void result) {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
		// An error or cancellation falls through to the failure toast and hides the bottom bar. A
		// successful scan with no files returns early and leaves the screen as it was.
		if (this.error == null && !isCancelled()) {
			if (this.allImages == null || this.allImages.size() <= 0) {
				return;
			}
			activity.scannedFiles = this.allImages;
			activity.mLocBottomLayout.setVisibility(View.VISIBLE);
			activity.unUploadedFragment.setMediaList(this.notUploadedImages);
			activity.uploadedFragment.setMediaList(this.uploadedImages);
			activity.allFragment.setMediaList(this.allImages);
			// Each tab label shows the exact count from 1 to 99 and a capped 99+ label from 100
			// up. For example, 42 files shows 42 and 250 shows 99+. A zero count leaves the label
			// unchanged.
			if (this.notUploadedImages.size() > 0
					&& this.notUploadedImages.size() < 100) {
				activity.tabView.setFirstText("未上传("
						+ this.notUploadedImages.size() + ")");
			} else if (this.notUploadedImages.size() >= 100) {
				activity.tabView.setFirstText("未上传(99+)");
			}
			if (this.uploadedImages.size() > 0 && this.uploadedImages.size() < 100) {
				activity.tabView.setSecondText("已上传("
						+ this.uploadedImages.size() + ")");
			} else if (this.uploadedImages.size() >= 100) {
				activity.tabView.setSecondText("已上传(99+)");
			}
			if (this.allImages.size() > 0 && this.allImages.size() < 100) {
				activity.tabView.setThirdText("全部("
						+ this.allImages.size() + ")");
			} else if (this.allImages.size() >= 100) {
				activity.tabView.setThirdText("全部(99+)");
			}
			// Index 2 is the fragment that ThreeTabSelectListener opens for the first tab, the one
			// labelled here with the not-uploaded count.
			activity.showFragment(2);
			return;
		}
		Toast.makeText(ApplicationEx.application, "获取数据失败", Toast.LENGTH_SHORT)
				.show();
		activity.mLocBottomLayout.setVisibility(View.GONE);
	}

	/**
	 * Works like scanImages but queries the external video table and tags entries with fileType 1.
	 */
	private void scanVideos(List<FileInfo> files, String currentFolderPath) {
		ContentResolver connResolver = activity.getContentResolver();
		String categoryColumn = MediaStore.Images.Media.DATA;
		String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";
		Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		// The LIKE filter only narrows the query: it matches the folder path anywhere in the file
		// path, with single quotes doubled for SQL. The exact parent check below then drops
		// matches from other folders.
		String selection = categoryColumn + " like '%"
				+ currentFolderPath.replaceAll("'", "''") + "%'";
		Cursor cursor = connResolver.query(baseUri, null, selection, null,
				orderBy);
		if (cursor != null) {
			try {
				// Cancellation is checked on every row, so a cancel stops the scan early with the
				// rows read so far already in files.
				while (!isCancelled() && cursor.moveToNext()) {
					// date_added is in seconds, so it is multiplied by 1000 for Date. For example,
					// 1,700,000,000 becomes 1,700,000,000,000 ms.
					Date date = new Date(
							Long.parseLong(cursor.getString(cursor
									.getColumnIndex("date_added"))) * 1000);
					String dateStr = activity.dateFormat.format(date);
					String filePath = cursor.getString(cursor
							.getColumnIndex("_data"));
					// lastIndexOf('/') cuts off the file name, so for a/b/c.mp4 the directory is
					// a/b.
					String fileDir = filePath.substring(0,
							filePath.lastIndexOf("/"));
					// only files directly inside the folder, not in subfolders
					if (fileDir.equals(currentFolderPath)) {
						FileInfo fileInfo = new FileInfo();
						fileInfo.createDate = dateStr;
						fileInfo.filePath = filePath;
						fileInfo.fileType = 1;
						fileInfo.mediaId = cursor.getLong(cursor
								.getColumnIndex(MediaStore.Images.Media._ID));
						files.add(fileInfo);
					}
				}
			} catch (Exception exception) {
				// A failure mid-cursor keeps the rows already added but sets error, so
				// scanInBackground discards the whole result.
				this.error = exception;
				exception.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}

	/**
	 * Queries external image media whose path contains the folder path, newest first, and appends
	 * those whose parent directory is exactly that folder with fileType 0.
	 */
	private void scanImages(List<FileInfo> files, String currentFolderPath) {
		ContentResolver connResolver = activity.getContentResolver();
		String categoryColumn = MediaStore.Images.Media.DATA;
		String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";
		Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String selection = categoryColumn + " like '%"
				+ currentFolderPath.replaceAll("'", "''") + "%'";
		Cursor cursor = connResolver.query(baseUri, null, selection, null,
				orderBy);
		if (cursor != null) {
			try {
				while (!isCancelled() && cursor.moveToNext()) {
					Date date = new Date(
							Long.parseLong(cursor.getString(cursor
									.getColumnIndex("date_added"))) * 1000);
					String dateStr = activity.dateFormat.format(date);
					String filePath = cursor.getString(cursor
							.getColumnIndex("_data"));
					String fileDir = filePath.substring(0,
							filePath.lastIndexOf("/"));
					// only files directly inside the folder, not in subfolders
					if (fileDir.equals(currentFolderPath)) {
						FileInfo fileInfo = new FileInfo();
						fileInfo.createDate = dateStr;
						fileInfo.filePath = filePath;
						fileInfo.fileType = 0;
						fileInfo.mediaId = cursor.getLong(cursor
								.getColumnIndex(MediaStore.Images.Media._ID));
						files.add(fileInfo);
					}
				}
			} catch (Exception exception) {
				this.error = exception;
				exception.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}
}
