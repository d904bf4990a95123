/*
 * Declares a ranged download that streams into an OutputStream the caller owns and reports through
 * an observer. For example, starting at offset 1000 and receiving 500 bytes returns 1500.
 * abortService and setHttpContext give control of the same instance.
 */
package com.cn21.sdk.corp.netapi;

import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.param.HttpContext;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

/**
 * 企业版文件下载服务，由 CorpServiceFactory.createDownloadService 创建.
 */
public interface DownloadService {

	/**
	 * 下载进度观察者
	 */
	public interface DownloadObserver {
		void onConnected(DownloadService service);

		void onProgress(DownloadService service, long current, long total);
	}

	/**
	 * 从 url 下载 offset 起 length 字节（length 为 0 时读到末尾）写入 outStream.
	 *
	 * @return 下载结束时的文件位置（偏移量加上已下载的字节数）
	 */
	long download(String url, long offset, long length, OutputStream outStream, DownloadObserver observer)
			throws CorpResponseException, IOException, CancellationException;

	void abortService();

	void setHttpContext(HttpContext httpContext);
}
