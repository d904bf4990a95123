/*
 * Opens a cloud file from a local copy when one exists, otherwise downloads it with
 * DownloadFileTask and reports the local path through OnFileReadyListener. For a cached file the
 * listener is called at once; otherwise it is called from the task's post-execute step.
 */
package com.cn21.ecloud.utils;

import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.BaseActivity;

import java.io.IOException;

public class ShareManager {
	
	public static ShareManager createInstance() {
		ShareManager instance = new ShareManager();
		return instance;
	}
	
	public void openOrDownload(BaseActivity activity, File file, String saveDir, OnFileReadyListener fileReadyListener) {
		String localPath = saveDir + file._name;
		// A name that resolves outside saveDir never counts as cached; it goes to the download
		// task, whose own path check then yields null.
		if(!FileUtil.isFileExists(localPath) || !isInsideDir(saveDir, file._name)) {
			if(!NetworkUtils.isNetworkAvailable(activity)) {
				Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
				return;
			}
			
			BaseAsyncTask<Object, Void, String> downTask = new DownloadFileTask(this, activity, activity, saveDir, fileReadyListener);
			downTask.execute(activity.getNetworkExecutor(), file);
			activity.addRequest(downTask);
		}
		else {
			fileReadyListener.onFileReady(saveDir + file._name);
		}
			
	}
	
	/**
	 * Example: dir /a with name ../b resolves to /a/ and /b, so the result is false; an
	 * IOException while resolving also gives false.
	 */
	private static boolean isInsideDir(String dir, String name) {
		try {
			String basePath = new java.io.File(dir).getCanonicalPath();
			if (!basePath.endsWith(java.io.File.separator)) {
				basePath = basePath + java.io.File.separator;
			}
			return new java.io.File(dir, name).getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
	
	public interface OnFileReadyListener {
		void onFileReady(String path);
	}
	
}
