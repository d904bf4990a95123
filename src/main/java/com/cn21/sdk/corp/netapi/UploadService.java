package com.cn21.sdk.corp.netapi;

import com.cn21.sdk.corp.netapi.bean.File;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.param.HttpContext;

import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * 企业版文件上传服务，由 CorpServiceFactory.createUploadService 创建.
 */
public interface UploadService {

	/**
	 * 上传进度观察者
	 */
	public interface UploadObserver {
		void onPreparing(UploadService service);

		void onProgress(UploadService service, long bytesWritten);

		void onCommitFile(UploadService service);
	}

	/**
	 * 上传本地文件 src 的数据到已创建的上传会话 uploadFileId（CorpService.createUploadFile），再提交.
	 *
	 * @param fileSource 1 企业空间，2 协作空间
	 * @param coshareId 协作空间 id，企业空间为 null
	 * @param md5 src 的 MD5
	 * @param fileName 云端文件名，为 null 时用 src 的文件名
	 * @return 提交后的文件
	 */
	File uploadFile(long corpId, int fileSource, Long coshareId, long uploadFileId, java.io.File src,
			String md5, String fileName, UploadObserver observer)
			throws CorpResponseException, IOException, CancellationException;

	void abortService();

	void setHttpContext(HttpContext httpContext);
}
