/*
 * Downloads file content over HTTP GET into a caller-supplied stream, with an optional byte range,
 * throttled progress callbacks and cancellation. The gateway entry point builds its URL from a
 * path query and accepts any 2xx status itself. Both family-file entry points go through the
 * private download method, which adds session headers, an optional Date/Signature pair and
 * resolves the status through the transfer resolver. Each copy loop reads 1 KB chunks, checks the
 * inherited mbAborted flag before every read, and always aborts the request in a finally block. A
 * cancelled transfer throws CancellationException only after the stream and request are released.
 */
package com.cn21.sdk.family.netapi.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.DownloadService;
import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.FamilyService;
import com.cn21.sdk.family.netapi.FamilyServiceFactory;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.BasicServiceParams;
import com.cn21.sdk.family.netapi.param.HttpContext;
import com.cn21.sdk.family.netapi.request.StatusCodeResolver;
import com.cn21.sdk.family.netapi.request.StatusCodeResolverHelper;
import com.cn21.sdk.family.netapi.util.HelperUtil;
import com.cn21.sdk.util.DLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CancellationException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * 下载服务代理
 */
public class DownloadServiceAgent extends AbstractService<BasicServiceParams>
		implements DownloadService {
	private static final String REQUEST_RECEVIE_TAG = "<<";
	private static final String REQUEST_SEND_TAG = ">>";
	
	/**
	 * Progress is published when either limit is reached: 1.5 seconds since the last report or 16
	 * KB since the last reported position.
	 */
	private static final long DOWNLOAD_PUBLISH_INTERVAL = 1500L;
	private static final long DOWNLOAD_BYTES_TO_PUBLISH = 16 * 1024L;
	
	private static final int DEFAULT_CONN_TIME_OUT = FamilyConfig.DEFAULT_CONNECTION_TIMEOUT;
	private static final int DEFAULT_SEND_TIME_OUT = FamilyConfig.DEFAULT_SEND_TIMEOUT; 
	private static final int DEFAULT_RECV_TIME_OUT = FamilyConfig.DEFAULT_RECEIVE_TIMEOUT;
	
	/**
	 * Supplies the session headers and signing key/secret for download; it is replaced by
	 * resetSession.
	 */
	private Session mSession;
	private StatusCodeResolver mStatusCodeResolver = StatusCodeResolverHelper
	.createTransferResolver();
	
	
	public DownloadServiceAgent(Session session) {
		mSession = session;
		mParams = new BasicServiceParams();
		mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
		mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
		mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
		applyServiceParams(mParams);
	}
	
	/**
	 * reset() runs before the new session is stored, so state from the old session is not carried
	 * over to it.
	 */
	public void resetSession(Session session) {
		this.reset();
		this.mSession = session;
	}

	/**
	 * Logs the request line, every header and any extra parameters under the ">>" tag; it is
	 * called only when FamilyConfig.DEBUG is set.
	 */
	protected final void dumpRequest(HttpRequestBase request, ArrayList<NameValuePair> permanentParams) {
		DLog.d(REQUEST_SEND_TAG, request.getRequestLine().toString());
		
		Header[] headers = request.getAllHeaders();
		if( null != headers ) {
			for (Header header : headers) {
				DLog.d(REQUEST_SEND_TAG, header.toString());
			}
		}
		
		if( null != permanentParams ) {
			for (NameValuePair nameValuePair : permanentParams) {
				DLog.d(REQUEST_SEND_TAG, nameValuePair.toString());
			}
		}
	}
	
	@Override
	public long downloadGatewayFile(String url, String fileFullPath, long offset, long length, OutputStream outStream, DownloadObserver observer)
			throws FamilyResponseException, IOException, CancellationException {
        if( TextUtils.isEmpty(url) ) {
			throw new FamilyResponseException("request uri is null");
		}
        
        if(TextUtils.isEmpty(fileFullPath)) {
    		throw new FamilyResponseException("filefullpath is null");
    		
        }

	    // The full file path is sent as a UTF-8 URL-encoded query parameter, so separators and
	    // spaces in it survive the request line.
	    url += "?filefullpath=" + URLEncoder.encode(fileFullPath, "utf-8");

		HttpGet requestBase = new HttpGet(url);
		
		// Builds an inclusive HTTP range: offset 100 and length 50 give "bytes=100-149", offset
		// 100 with length 0 gives the open range "bytes=100-", and zero for both sends no Range
		// header.
		if( 0 < offset || 0 < length ) {
			requestBase.setHeader("Range", "bytes="
					+ offset
					+"-"
					+ ( (0 < length) ? Long.valueOf(offset + length - 1): ""  ));
		}
		
		if (FamilyConfig.DEBUG) {
			dumpRequest(requestBase, null);
		}
		
		long total;
		try {
			HttpResponse response = mHttpClient.execute(requestBase);
			int statusCode = response.getStatusLine().getStatusCode();
			if (FamilyConfig.DEBUG) {
				DLog.d(REQUEST_RECEVIE_TAG, "status line = "
						+ response.getStatusLine());
			}
			// Any status outside 200–299 becomes an HttpResponseException, so onConnected is
			// reported only for a successful response.
			if (statusCode >= 200 && statusCode < 300) {
				if( null != observer ) {
					observer.onConnected(this);
				}
			} else {
				throw new HttpResponseException(statusCode, response
						.getStatusLine().getReasonPhrase());
			}
			
			InputStream inStream = response.getEntity().getContent();
			long contentLength = response.getEntity().getContentLength();
			// The server length covers only the requested part, so the offset is added to report
			// the full file position: offset 100 plus 50 returned bytes gives 150. An unknown
			// length of -1 is left unchanged.
			if (0 <= contentLength) {
				contentLength += offset;
			}
			
			// A response with no content stream returns 0 rather than the offset.
			if (null == inStream) return 0;
			
			try {
				long lastDownloaded = 0;
				long lastTime = System.currentTimeMillis(); 
				
				// total counts from the offset, so progress and the return value are absolute file
				// positions and not bytes read in this call.
				total = offset;
				
				byte[] buffer = new byte[1024];
				int readed = -1;
				while( !mbAborted ) {
					readed = inStream.read(buffer);
					// At end of stream a final report is sent only if bytes arrived since the last
					// one, so the last position is published exactly once.
					if (readed <= 0) {
						//publish last time progress
						if( (null != observer) &&
							(total != lastDownloaded) ) {
							observer.onProgress(this, total, contentLength);
						}
						break;
					}
					outStream.write(buffer, 0, readed);
					total += readed;
					
					if( null != observer ) {
						long time = System.currentTimeMillis();
						
						// If every read fills the 1024-byte buffer, the byte limit is first
						// reached after 16 reads (16384 bytes), unless 1.5 seconds pass first.
						if( (total - lastDownloaded < DOWNLOAD_BYTES_TO_PUBLISH) &&
							(time - lastTime < DOWNLOAD_PUBLISH_INTERVAL)
								) {
							continue;
						}
						
						observer.onProgress(this, total, contentLength);
						
						lastDownloaded = total;
						lastTime = time;
					}
				}
			}finally {
				inStream.close();
			}
		} finally {
			// Aborting the request in every case, including after a full read or an exception,
			// keeps the connection from staying tied to this response.
			requestBase.abort();
		}
		
		// Cancellation is checked after cleanup, so a stopped loop surfaces as
		// CancellationException instead of returning a partial total.
		if( mbAborted ) {
			throw new CancellationException();
		}
	    
		return total;
	}

	/**
	 * 下载
	 *
	 * @param fileId 文件id
	 * @param date 日期
	 * @param url 要下载的url
	 * @param offset 要下载的文件内容的偏移量
	 * @param length 要下载的文件内容的长度
	 * @param outStream 内容输出流
	 * @param observer 下载进度观察者
	 * @return 下载结束时的文件位置（偏移量加上已下载的字节数）
	 * @throws FamilyResponseException 响应状态码出错时抛出此异常
	 */
	private long download(long fileId, String date, String url, long offset, long length,
			OutputStream outStream, DownloadObserver observer)
				throws FamilyResponseException, IOException, CancellationException {
		HttpGet requestBase = new HttpGet(url);
		HelperUtil.addSessionHeader(requestBase, mSession, url);
		
		// Date and Signature are added only when a date is given. The signature is computed over
		// the URL, the session key and secret, the GET method and that same date.
		if (!TextUtils.isEmpty(date)) {
			requestBase.setHeader("Date", date);
			
			String signature = HelperUtil.getSignatrue(url, mSession.getSessionKey(), mSession.getSessionSecret(), 
					requestBase.getMethod(), date);
			requestBase.setHeader("Signature", signature);
		}
		
		HttpContext httpContext = getHttpContext();
		if(httpContext != null){
			httpContext.setUrl(url);
		}
		
		if( 0 < offset || 0 < length ) {
			requestBase.setHeader("Range", "bytes="
					+ offset
					+"-"
					+ ( (0 < length) ? Long.valueOf(offset + length - 1): ""  ));
		}
		
		if (FamilyConfig.DEBUG) {
			dumpRequest(requestBase, null);
		}
		
		long total;
		try {
			HttpResponse response = mHttpClient.execute(requestBase);
			int statusCode = response.getStatusLine().getStatusCode();
			if (FamilyConfig.DEBUG) {
				DLog.d(REQUEST_RECEVIE_TAG, "status line = "
						+ response.getStatusLine());
			}
			
			InputStream inStream = null;
			HttpEntity httpEntity = response.getEntity();
			if(httpEntity != null){
				inStream = httpEntity.getContent();
			}
			try {
				// The transfer resolver decides from the status code and body whether to throw.
				// The stream is read afterwards, so an error body is consumed first.
				if (mStatusCodeResolver != null) {
					mStatusCodeResolver.handleStatusCode(statusCode, inStream, false);
				}
			} catch (FamilyResponseException e) {
				// Before rethrowing, failures are reported to the global listener with the URL,
				// file id (-1 when called with a bare URL), status code and error code.
				if(FamilyConfig.httpRspListener != null){
					HashMap<String,Object> params = new HashMap<String,Object>();
					params.put("url", url);
					params.put("fileId", fileId);
					params.put("statusCode", e.getStatusCode());
					params.put("errorCode", e.getErrorCodeStr());
					FamilyConfig.httpRspListener.onHttpRspErr(1, params);
				}
				throw e;
			}
			
			if( null != observer ) {
				observer.onConnected(this);
			}
			
			if (null == inStream) return 0;

			try {
				long lastDownloaded = 0;
				long lastTime = System.currentTimeMillis(); 
				
				total = offset;
				
				byte[] buffer = new byte[1024];
				int readed = -1;
				while( !mbAborted ) {
					readed = inStream.read(buffer);
					if (readed <= 0) {
						//publish last time progress
						if( (null != observer) &&
							(total != lastDownloaded) ) {
							// The total size is passed as 0 here because this path does not read
							// the response length.
							observer.onProgress(this, total, 0L);
						}
						break;
					}
					outStream.write(buffer, 0, readed);
					total += readed;
					
					if( null != observer ) {
						long time = System.currentTimeMillis();
						
						if( (total - lastDownloaded < DOWNLOAD_BYTES_TO_PUBLISH) &&
							(time - lastTime < DOWNLOAD_PUBLISH_INTERVAL)
								) {
							continue;
						}
						
						observer.onProgress(this, total, 0L);
						
						lastDownloaded = total;
						lastTime = time;
					}
				}
			}finally {
				inStream.close();
			}
		} finally {
			requestBase.abort();
		}
		
		if( mbAborted ) {
			throw new CancellationException();
		}
	    
		return total;
	}
	
	@Override
	public long downloadFamilyFile(long familyId, long fileId, long offset, long length,
			OutputStream outStream, DownloadObserver observer)
			throws FamilyResponseException, IOException, CancellationException {		
		// The download URL is fetched first, so the Date header read next comes from that same
		// response and is then reused to sign the download request.
		FamilyService familyService = FamilyServiceFactory.get().createFamilyService(mSession);		
		String url = familyService.getFileDownloadUrl(familyId, fileId);	
		String date = "";
		Header[] dateHeaders = familyService.getLastResponseHeaders("Date");
		if (null != dateHeaders && dateHeaders.length > 0) {
			date = dateHeaders[0].getValue();
		}
		
		return download(fileId, date, url, offset, length, outStream, observer);
	}

	@Override
	public long downloadFamilyFile(String url, long offset, long length,
			OutputStream outStream, DownloadObserver observer)
			throws FamilyResponseException, IOException, CancellationException {
		
		// Uses no date, so no Signature header is sent, and reports errors with a file id of -1.
		return download(-1, null, url, offset, length, outStream, observer);
	}	
}
