/*
 * Gathers diagnostic files, zips them and uploads the archive, reporting success or failure
 * through UploadResultListener. uploadLogs collects settings files, the user's databases, recent
 * general logs and today's daily logs. It names the zip from the client version, the user name and
 * the current time, and hands both to doUpload. doUpload runs UploadLogTask on a fresh
 * single-thread executor, and its background step calls back into createLogZip and
 * uploadToRootDir.
 */
package com.cn21.ecloud.logupload;

import android.content.Context;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.UploadFile;
import com.cn21.ecloud.base.AppConstants;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.ServicePool;
import com.cn21.ecloud.netapi.UploadService2;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.Md5Helper;
import com.cn21.ecloud.utils.FileZipper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogUploadProcess {
	/** 上传是否成功的监听接口 */
	public  static interface UploadResultListener
	{
		void onUploadResult(boolean isSuccess);
	}
	Context mContext;
	UploadResultListener listener;
	
	public LogUploadProcess(Context context, UploadResultListener listener)
	{
		this.mContext = context;
		this.listener = listener;
	}
	
	/**
	 * 日志上传的入口
	 */
	public void uploadLogs() {
		List<File> files = collectLogFiles(mContext);		
		// The time pattern uses hyphens, which keeps colons out of the file name.
		String nameOfZip = "CORPANDROID_" + AppGlobals.CLIENT_VERSION + "_" + AppPreferences.getUserName(mContext) + "_" + DateUtils.formatNow("yyyy-MM-dd HH-mm-ss") + ".zip";
		doUpload(files, nameOfZip);
	}

	/**
	 * 开始上传过程
	 */
	public void doUpload(List<File> files, String nameOfZip) {
		ExecutorService executor = Executors.newFixedThreadPool(1);
		new UploadLogTask(this,files,nameOfZip).executeOnExecutor(executor, new Void[0]);
		// shutdown lets the already-submitted task finish and only stops the pool from accepting
		// new work, so the thread ends after the upload.
		executor.shutdown();
		Logger2.i("UploadLogFileProcess", "doUpload execute.");
	}
	
	/**
	 * 压缩上传的日志文件
	 */
	final File createLogZip(List<File> files, String nameOfZip) {
		// The temp directory path is joined by plain concatenation, so it must end with a
		// separator.
		String zipLocalPath = StorageManager2.getInstance().getTempDirPath() + nameOfZip;

		File file = new File(zipLocalPath);
		try {
			FileZipper.zipFiles(files, file);
		} catch (Exception e) {
			e.printStackTrace();
			if (file.exists()) {
				file.delete();
			}
			// On failure any partial zip is deleted and null is returned, which UploadLogTask
			// treats as nothing to upload.
			file = null;
		}

		return file;
	}
	
	/**
	 * 获取所有日志文件
	 * @param context 上下文环境
	 * @return 日志文件列表
	 */
	private List<File> collectLogFiles(Context context) {
		List<File> result = new ArrayList<File>();
		File file = null;
		String userName = AppPreferences.getUserName(context);

		// The settings preferences file is added even when it does not exist. The package's
		// default preferences file is added only when this one is an existing regular file.
		file = getSharedPrefsFile(context, AppPreferences.getSettingsFileName(context));
		if (file != null) {
			result.add(file);
		}

		if (file != null && file.isFile()) {
			file = getSharedPrefsFile(context, context.getPackageName() + "_preferences");
			if (file != null) {
				result.add(file);
			}
		}

		// Only databases whose name contains the stored user name and ends with .db are included.
		String[] dbFileList = context.databaseList();
		if (dbFileList != null) {
			for (String dbName : dbFileList) {
				if (dbName.contains(userName) && dbName.endsWith(".db")) {
					file = context.getDatabasePath(dbName);
					result.add(file);
				}
			}
		}

		result.addAll(this.collectRecentFiles(StorageManager2.getInstance().getLogDirPath()));
		result.addAll(this.collectMatchingFiles(StorageManager2.getInstance().getDailyLogDirPath()));
		return result;
	}
	
	private File getSharedPrefsFile(Context context, String prefsKey){
		File res;
		try{
			// The method is looked up by reflection on the context's runtime class. Any failure,
			// including a missing method, falls back to a path built from the app's files
			// directory.
			java.lang.reflect.Method method = context.getClass().getMethod("getSharedPrefsFile", new Class[] { String.class });
			res = (File) method.invoke(context, new Object[] { prefsKey });
		} catch (Throwable t) {
			Logger2.w("UploadLogFileProcess", "Failed call getSharedPrefsFile", t);
			res = new File(context.getFilesDir(), "../shared_prefs");
		}
		return res;
	}
	
	/**
	 * 获取某一目录下最近一天内的文件
	 * @param dirPath 目录路径
	 * @return 最近一天修改过的文件列表
	 */
	private List<File> collectRecentFiles(String dirPath) {
		List<File> files = new ArrayList<File>();
		File dir = new File(dirPath);
		if (dir.isDirectory()) {
			File[] subFiles = dir.listFiles();
			if (subFiles != null && subFiles.length > 0) {
				List<File> list = Arrays.asList(subFiles);
				// The list is sorted newest first and files are kept while they are within 24
				// hours (86400000 ms) of the newest file, not of the current time; the loop stops
				// at the first older one. Example: with the newest file at 10:00 today and others
				// at 12:00 and 09:00 yesterday, the first two are kept.
				Collections.sort(list, new FileModifiedComparator(this));
				long maxModified = list.get(0).lastModified();
				for (File f : list) {
					if (maxModified - f.lastModified() < 86400000) {
						files.add(f);
					} else {
						break;
					}
				}
			}
		}
		return files;
	}
	
	/**
	 * 获取某一目录下包含当日日期的文件
	 * @param dirPath 目录路径
	 * @return 包含当日日期的文件列表
	 */
	private List<File> collectMatchingFiles(String dirPath) {
		List<File> files = new ArrayList<File>();
		File dir = new File(dirPath);
		if (dir.isDirectory()) {
			File[] subFiles = dir.listFiles();
			if (subFiles != null && subFiles.length > 0) {
				// Matching uses a substring of the file name, so a daily log is picked up only if
				// its name holds the date in the exact format getTodayDate returns.
				String today = DateUtils.getTodayDate();
				for (File f : subFiles) {
					if (f.getName().contains(today)) {
						files.add(f);
					}
				}
			}
		}
		return files;
	}
	
	/**
	 * Returns true only when uploadLogFile returns non-null. Both services are released on every
	 * path.
	 */
	final boolean uploadToRootDir(long catalogId, File file) {
		ApiSession sess = SessionHolder.getInstance().getSession();
		PlatformService srv = ServicePool.getInstance().acquirePlatformService(sess);
		UploadService2  uploadSrv = ServicePool.getInstance().acquireUploadService(sess);
		try{
			// This one MD5 is passed both to initLogUpload and to uploadLogFile.
			String md5 = new Md5Helper().getFileMD5String(file.getAbsoluteFile());
			UploadFile tempUpFile = srv.initLogUpload(catalogId, null, file.getName(), file.length(), md5, file.lastModified(), file.getAbsolutePath(),
					null, "1", AppConstants.FILE_UPLOAD_RESUMEPOLICY_FLAG);
			Logger2.i("UploadLogFileProcess", "uploadToRootDir platformService.createUploadFile :" + ((tempUpFile != null) ? "succeed" : "failed"));
			if(tempUpFile == null){
				return false;
			}
			// A null result from uploadLogFile falls through to the final return false.
			if(uploadSrv.uploadLogFile(tempUpFile._uploadFileId, file, md5, null) != null){
				return true;
			}
		}catch(Exception e){
			Logger2.i("UploadLogFileProcess", "uploadToRootDir Exception:" + e.toString());
			e.printStackTrace();
		} finally {
			if(srv != null){
				ServicePool.getInstance().releasePlatformService(srv);
			}
			if(uploadSrv != null){
				ServicePool.getInstance().releaseUploadService(uploadSrv);
			}
		}
		return false;
	}

}
