/*
 * Downloads a byte range of a corporate file over HTTP GET, copying the body into the caller's
 * stream and reporting progress to an optional observer. The constructor puts default timeouts
 * into the params before applyServiceParams takes them. download signs the request with the
 * session, records the URL on any HTTP context, adds a Range header when needed, checks the
 * status, then copies 4096-byte chunks. The inherited mbAborted flag is checked before sending,
 * after an I/O failure, in the copy loop and at the end, and each check ends in a
 * CancellationException.
 */
package com.cn21.sdk.corp.netapi.impl;

import com.cn21.sdk.corp.netapi.CorpConfig;
import com.cn21.sdk.corp.netapi.DownloadService;
import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.param.BasicServiceParams;
import com.cn21.sdk.corp.netapi.param.HttpContext;
import com.cn21.sdk.corp.netapi.request.StatusCodeResolver;
import com.cn21.sdk.corp.netapi.request.TransferResponseStatusCodeResolver;
import com.cn21.sdk.corp.netapi.util.HelperUtil;
import com.cn21.sdk.util.DLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * 下载服务代理：按地址下载企业文件内容.
 */
public class DownloadServiceAgent extends AbstractService<BasicServiceParams> implements DownloadService {
	private static final String REQUEST_RECEIVE_TAG = "<<";
	private static final String REQUEST_SEND_TAG = ">>";

	/**
	 * A progress report goes out once 16 KiB more have been copied or 1.5 s have passed since the
	 * last one, whichever comes first.
	 */
	private static final long DOWNLOAD_PUBLISH_INTERVAL = 1500L;
	private static final long DOWNLOAD_BYTES_TO_PUBLISH = 16 * 1024L;

	private static final int DEFAULT_CONN_TIME_OUT = CorpConfig.DEFAULT_CONNECTION_TIMEOUT;
	private static final int DEFAULT_SEND_TIME_OUT = CorpConfig.DEFAULT_SEND_TIMEOUT;
	private static final int DEFAULT_RECV_TIME_OUT = CorpConfig.DEFAULT_RECEIVE_TIMEOUT;

	private Session mSession;
	private StatusCodeResolver mStatusCodeResolver = new TransferResponseStatusCodeResolver();

	public DownloadServiceAgent(Session session) {
		mSession = session;
		mParams = new BasicServiceParams();
		mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
		mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
		mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
		applyServiceParams(mParams);
	}

	/**
	 * url is an address from getFileDownloadUrl; the request is signed with the session over its
	 * path.
	 */
	@Override
	public long download(String url, long offset, long length, OutputStream outStream, DownloadObserver observer)
			throws CorpResponseException, IOException, CancellationException {
		if (mbAborted) {
			throw new CancellationException();
		}
		HttpGet requestBase = new HttpGet(url);
		HelperUtil.addSessionHeader(requestBase, mSession, requestBase.getURI().getPath());

		HttpContext httpContext = getHttpContext();
		if (httpContext != null) {
			httpContext.setUrl(url);
		}

		// Offset 100 with length 50 sends "bytes=100-149". Offset 100 with length 0 sends the
		// open-ended "bytes=100-". When both are 0, no Range is sent and the whole file is
		// fetched.
		if (0 < offset || 0 < length) {
			requestBase.setHeader("Range", "bytes=" + offset + "-" + ((0 < length) ? Long.valueOf(offset + length - 1) : ""));
		}

		if (CorpConfig.DEBUG) {
			DLog.d(REQUEST_SEND_TAG, requestBase.getRequestLine().toString());
		}

		long total;
		try {
			HttpResponse response;
			try {
				response = mHttpClient.execute(requestBase);
			} catch (IOException e) {
				// An I/O failure after an abort is reported as a cancellation, not as an error.
				if (mbAborted) {
					throw new CancellationException();
				}
				throw e;
			}
			int statusCode = response.getStatusLine().getStatusCode();
			if (CorpConfig.DEBUG) {
				DLog.d(REQUEST_RECEIVE_TAG, "status line = " + response.getStatusLine());
			}

			InputStream inStream = null;
			HttpEntity httpEntity = response.getEntity();
			if (httpEntity != null) {
				inStream = httpEntity.getContent();
			}
			mStatusCodeResolver.handleStatusCode(statusCode, inStream, true);

			if (null != observer) {
				observer.onConnected(this);
			}

			// Without an entity there is nothing to copy, so 0 is returned even when offset is
			// above 0.
			if (null == inStream) return 0;

			long contentLength = httpEntity.getContentLength();
			// This keeps contentLength and total measured from the file's start: offset 1000 with
			// an entity length of 500 gives 1500. An unknown (negative) length stays as it is.
			if (0 <= contentLength) {
				contentLength += offset;
			}
			try {
				long lastDownloaded = 0;
				long lastTime = System.currentTimeMillis();

				// Because total starts at offset, the return value is the file position reached,
				// not the number of bytes read in this call.
				total = offset;

				byte[] buffer = new byte[4096];
				int readed;
				while (!mbAborted) {
					readed = inStream.read(buffer);
					if (readed <= 0) {
						// The last report is sent at end of stream unless the previous report
						// already covered total.
						if ((null != observer) && (total != lastDownloaded)) {
							observer.onProgress(this, total, contentLength);
						}
						break;
					}
					outStream.write(buffer, 0, readed);
					total += readed;

					if (null != observer) {
						long time = System.currentTimeMillis();
						if ((total - lastDownloaded < DOWNLOAD_BYTES_TO_PUBLISH)
								&& (time - lastTime < DOWNLOAD_PUBLISH_INTERVAL)) {
							continue;
						}
						observer.onProgress(this, total, contentLength);
						lastDownloaded = total;
						lastTime = time;
					}
				}
			} finally {
				inStream.close();
			}
		} finally {
			// The request is aborted whether the copy finished, failed or was cancelled, so the
			// connection is always released.
			requestBase.abort();
		}

		// An abort stops the loop quietly, so this check makes the caller get a cancellation
		// instead of a partial total.
		if (mbAborted) {
			throw new CancellationException();
		}
		return total;
	}
}
