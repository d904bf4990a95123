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
	 * Unlike DownloadListener2, this listener has completion and error callbacks but no start
	 * callback.
	 */
	public interface UploadListener {
		abstract void onProgress(UploadService2 serv, long uploadedLen, long totalLen);
		abstract void onComplete(UploadService2 serv);
		abstract void onError(UploadService2 serv);
	}
	
	/**
	 * The caller chooses sliceSize here. uploadFileDefault and resumeUpload take no slice size.
	 */
	public File uploadFile(long parentFileId, java.io.File file, String localPath, long sliceSize, UploadListener listener) throws ECloudResponseException, IOException, CancellationException;
	
	public File uploadFileDefault(long parentFileId, java.io.File file, String localPath, UploadListener listener) throws ECloudResponseException, IOException, CancellationException;

	/**
	 * Takes the same parameters as uploadFileDefault.
	 */
	public File resumeUpload(long parentFileId, java.io.File file, String localPath, UploadListener listener) throws ECloudResponseException, IOException, CancellationException;

}
