/*
 * Declares the download operations for gateway files and family-cloud files. Each takes an offset,
 * a length, an OutputStream and a DownloadObserver, and returns a long. Session reset, abort and
 * HTTP-context setters configure the implementation.
 */
package com.cn21.sdk.family.netapi;

import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.HttpContext;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

/**
 * 家庭云与网关文件下载服务.
 */
public interface DownloadService {

	/**
	 * 下载进度观察者.
	 */
	public interface DownloadObserver {
		/**
		 * Both callbacks receive the service instance that raised them, so one observer can tell
		 * several services apart.
		 */
		void onConnected(DownloadService service);

		void onProgress(DownloadService service, long current, long total);
	}

	public long downloadGatewayFile(String url, String fileFullPath, long offset, long length, OutputStream outStream,
			DownloadObserver observer) throws FamilyResponseException, IOException, CancellationException;

	public long downloadFamilyFile(long familyId, long fileId, long offset, long length, OutputStream outStream,
			DownloadObserver observer) throws FamilyResponseException, IOException, CancellationException;

	public long downloadFamilyFile(String url, long offset, long length, OutputStream outStream,
			DownloadObserver observer) throws FamilyResponseException, IOException, CancellationException;

	public void resetSession(Session session);

	public void abortService();

	public void setHttpContext(HttpContext httpContext);
}
