package com.cn21.ecloud.netapi;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * File in the return types is the cloud bean. java.io.File is written out in full because both
 * classes share the simple name.
 */
public interface UploadService2 extends BaseService<ConnectionConfig> {
	/**
	 * Unlike DownloadListener2, this listener has preparing and commit callbacks but no start
	 * callback. onProgress gets the bytes sent so far and the current speed, not a total.
	 */
	public interface UploadListener {
		abstract void onProgress(UploadService2 serv, long uploadedLen, long speed);
		abstract void onPreparing(UploadService2 serv);
		abstract void onCommitFile(UploadService2 serv);
	}
	
	/**
	 * The commit also puts the uploaded file into the album albumId. uploadFileDefault and
	 * uploadLogFile take no album.
	 */
	public File uploadFile(long uploadFileId, java.io.File file, String md5, long albumId, UploadListener listener) throws ECloudResponseException, IOException, CancellationException;
	
	public File uploadFileDefault(long uploadFileId, java.io.File file, String md5, UploadListener listener) throws ECloudResponseException, IOException, CancellationException;

	/**
	 * Takes the same parameters as uploadFileDefault; the commit marks the file as a log upload.
	 */
	public File uploadLogFile(long uploadFileId, java.io.File file, String md5, UploadListener listener) throws ECloudResponseException, IOException, CancellationException;

}
