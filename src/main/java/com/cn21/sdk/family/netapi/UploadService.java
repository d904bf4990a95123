/*
 * Declares blocking uploads to a gateway and to the family cloud, each reporting to an
 * UploadObserver, plus control of the agent's Session, cancellation and HTTP context.
 */
package com.cn21.sdk.family.netapi;

import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.HttpContext;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * 家庭云与网关文件上传服务.
 */
public interface UploadService {

	/**
	 * 上传进度观察者.
	 */
	public interface UploadObserver {
		/**
		 * Each callback is handed the service that raised it, so one observer can tell several
		 * uploads apart.
		 */
		void onPreparing(UploadService uploadService);

		void onProgress(UploadService uploadService, long writeBytes);

		void onCommitFile(UploadService uploadService);
	}

	public String uploadFileToGateway(String uploadUrl, String fullDirPath, File file, String fileFullName,
			String mD5_16Str, long applicationTypeId, UploadObserver observer)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * Returns the SDK's bean File rather than java.io.File, which is why the return type is fully
	 * qualified.
	 */
	public com.cn21.sdk.family.netapi.bean.File uploadFileToFamily(long familyId, long uploadFileId, File file,
			String fileName, UploadObserver observer) throws FamilyResponseException, IOException, CancellationException;

	public com.cn21.sdk.family.netapi.bean.File putFileToFamily(long familyId, Long parentId, File file, String md5,
			UploadObserver observer) throws FamilyResponseException, IOException, CancellationException;

	public void resetSession(Session session);

	public void abortService();

	public void setHttpContext(HttpContext httpContext);
}
