/*
 * Downloads a URL over HTTP with the base class's client and writes the body to the caller's
 * stream. download signs the GET with session and signature headers, adds a Range header, logs the
 * request, executes it and lets the status handler inspect the status. It unwraps gzip bodies,
 * then copies in 1 KiB chunks with throttled progress callbacks. The abort flag is checked before
 * each read and turns an interrupted copy into CancellationException. attachSession resets the
 * service before swapping the session used for signing.
 */
package com.cn21.ecloud.netapi.download;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.logging.LogCollector;
import com.cn21.ecloud.logging.LogCollectorUtils;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.DownloadService2;
import com.cn21.ecloud.netapi.NetApiConstants;
import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.netapi.http.HttpContext2;
import com.cn21.ecloud.netapi.base.ResponseHandlerFactory;
import com.cn21.ecloud.netapi.base.StatusCodeHandler;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.network.RequestSigner;
import com.cn21.ecloud.netapi.network.ResponseStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

public final class HttpDownloader extends AbstractNetService<ConnectionConfig> implements DownloadService2{
	private ApiSession session;
	private long contentLength;
	private StatusCodeHandler statusHandler = ResponseHandlerFactory.createStatusCodeHandler();
	
	public HttpDownloader(ApiSession session) {
		this.session = session;
		this.param = new ConnectionConfig();
		this.param.setDefaultConnTimeout(15000);
		this.param.setDefaultSendTimeout(20000);
		this.param.setDefaultRecvTimeout(30000);
		applyParams(this.param);
	}
	
	/**
	 * reset runs before the new session is stored, so later requests are signed with the new
	 * session.
	 */
	public void attachSession(ApiSession session) {
		reset();
		this.session = session;
	}

	@Override
	public long download(String url, long offset, long length, OutputStream os, DownloadListener2 listener) throws ECloudResponseException,IOException,CancellationException {
		HttpGet httpGet = new HttpGet(url);
		RequestSigner.applySessionHeaders(httpGet, session, url);
		RequestSigner.applySignatureHeaders(httpGet, session, url);
		HttpContext2 urlRecorder = this.getUrlRecorder();
		if(urlRecorder != null){
			urlRecorder.setUrl(url);
		}
		
		// add headers
		if (offset > 0 || length > 0){
			// The end byte is inclusive: offset 100 with length 50 gives bytes=100-149, and length
			// 0 gives the open range bytes=100-. Offset 0 with length 0 sends no Range header and
			// fetches the whole body.
			httpGet.setHeader("Range", "bytes=" + offset + "-" + (length>0 ? offset+length-1 : ""));
		}
		if(NetApiConstants.DEBUG) {
			dumpRequest(httpGet, null);
		}
		logRequest(httpGet, null);
		HttpResponse response = null;
		
		try {
			// send request
			try{
				response = mHttpClient.execute(httpGet);
			} catch (IOException e){
				e.printStackTrace();
				if(NetApiConstants.DEBUG) {
					Logger2.write2File("error", e.getMessage() + "    with " + httpGet.getRequestLine().toString());
				}
				throw e;
			}
			
			if(NetApiConstants.DEBUG) {
				dumpResponse(response);
				Logger2.write2File("http status line", response.getStatusLine().toString() + "    with " + httpGet.getRequestLine().toString());
			}
			LogCollectorUtils.addLog("http-response", "status line = " + response.getStatusLine(), getDebugLog());
			
			// parse response
			int statusCode = response.getStatusLine().getStatusCode();			
			HttpEntity entity = response.getEntity();
			InputStream is = entity == null ? null:entity.getContent();
			Header ceHeader = response.getFirstHeader("Content-Encoding");
			if(ceHeader != null) {
				String ceValue = ceHeader.getValue();
				// Matching is case-insensitive and by substring, so a value such as x-gzip is also
				// decoded.
				if(ceValue != null && ceValue.toLowerCase().contains("gzip")) {
					is = new GZIPInputStream(is);
				}
			}
			if(statusHandler != null) {
				// Status handling sees the possibly gzip-wrapped stream and runs before onStart,
				// so the listener's start always comes after it.
				statusHandler.handleStatusCode(statusCode, is, false);
			}

			if (listener != null) {
				listener.onStart(this);
			}

			if (is == null)
			{
				// Returns 0 here, not the offset, when there is no body.
				contentLength = 0;
				return 0;
			}
			
			mResponseHeaders = response.getAllHeaders();
			// The length comes from the entity, so it is the encoded (for example compressed)
			// size, and it is negative when the server gives no length.
			contentLength = response.getEntity().getContentLength();
			is = new ResponseStream(is, false);
			try {
				byte[] buffer = new byte[1024];
				int readCount = 0;
				// position at the last progress notification
				long threshold;
				long prevTime , currentTime;
				prevTime = System.currentTimeMillis();
				// threshold starts at 0, not at offset, so a resumed download whose offset is
				// above 16 KiB reports progress after its first read.
				threshold = 0;
				final long NOTIFY_PERIOD = 1500;
				while (!mbAborted) {
					readCount = is.read(buffer);
					if (readCount <= 0) {
						if (listener != null && offset != threshold) {
							// Reports only when offset differs from the last reported position;
							// for example, a resume at 100 with an empty body still reports 100.
							// total is always passed as 0.
							listener.onProgress(this, offset, 0);
						}
						break;
					}
					os.write(buffer, 0, readCount);
					offset += readCount;

					if (listener != null) {
						currentTime = System.currentTimeMillis();
						// Progress fires after 16384 bytes since the last report or after 1.5 s,
						// whichever comes first. From offset 0 with full 1024-byte reads, the
						// first report comes after the 16th read.
						if (offset - threshold >= 16 * 1024 
						|| (currentTime - prevTime >= NOTIFY_PERIOD)) {
							listener.onProgress(this, offset, 0);
							prevTime = currentTime;
							threshold = offset;
						}
					}
				}
			} finally {
				is.close();
			}
		} finally {
			// Runs after the stream is closed and on every exit path, including a failed execute.
			httpGet.abort();
		}
		// An abort that ends the loop yields CancellationException instead of a position, although
		// data already written stays in os.
		if (mbAborted) {
			throw new CancellationException();
		}

		// Returns the absolute end position, which is the start offset plus the bytes copied, not
		// the count read in this call.
		return offset;
	}
	
	private void dumpResponse(HttpResponse response) {
		if(response != null) {
			Logger2.d("http-response", "status line is " + response.getStatusLine());
			Logger2.write2File("http status line", response.getStatusLine().toString());
			Header[] headers = response.getAllHeaders();
			for(Header h : headers) {
				Logger2.d("http-response", h.toString());
				Logger2.write2File("http response header", h.toString());
			}
		}

	}

	@Override
	public long getContentLength() {
		return contentLength;
	}
	
	/**
	 * Builds the text only when a debug collector exists. Each entry ends with a newline followed
	 * by a carriage return.
	 */
	private void logRequest(HttpRequestBase request, ArrayList<NameValuePair> params) {
		LogCollector collector = getDebugLog();
		if(collector != null) {
			StringBuffer sb = new StringBuffer();
			if(request != null){
				sb.append("request line ").append(request.getRequestLine().toString());
				sb.append("\n\r");
				Header[] headers = request.getAllHeaders();
				for(Header header : headers) {
					if(header != null) {
						sb.append(header.toString());
						sb.append("\n\r");
					}
				}
			}
			if(params != null) {
				for(NameValuePair nvp : params) {
					if(nvp != null) {
						sb.append(nvp.toString());
						sb.append("\n\r");
					}
				}
			}
			if(sb.length() > 0) {
				LogCollectorUtils.addLog("http-request", sb.toString(), collector);
			}
		}		
	}
	
	/**
	 * Writes the request line, headers and any parameters to both the debug log and the log file.
	 * download calls it only when DEBUG is on.
	 */
	protected final void dumpRequest(HttpRequestBase request, ArrayList<NameValuePair> params) {
		Logger2.d("http-request", request.getRequestLine().toString());
		Logger2.write2File("http-request", request.getRequestLine().toString());
		Header[] headers = request.getAllHeaders();
		if(headers != null) {
			for(Header h : headers) {
				Logger2.d("http-request", h.toString());
				Logger2.write2File("http request header", h.toString());
			}
		}
		if(params != null) {
			for(NameValuePair nvp : params) {
				Logger2.d("http-request", nvp.toString());
				Logger2.write2File("http request param", nvp.toString());
			}
		}
	}

}
