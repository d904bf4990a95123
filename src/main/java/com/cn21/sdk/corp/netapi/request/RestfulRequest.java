/*
 * Base for typed HTTP requests run through Apache HttpClient. A subclass implements send(Session)
 * by adding headers, params or an entity and then calling send(url). That call builds the GET
 * query or POST form body, executes the request, stores the response headers and Date, unwraps
 * gzip, and hands the status to the resolver before returning the body stream. cancel() may run on
 * another thread: it sets a flag and shuts down the client's connection manager. send checks that
 * flag before executing and turns a failed execute into CancellationException when the flag is
 * set.
 */
package com.cn21.sdk.corp.netapi.request;

import android.net.Uri;
import android.os.SystemClock;

import com.cn21.sdk.corp.netapi.CorpConfig;
import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.param.HttpContext;
import com.cn21.sdk.corp.netapi.util.HelperUtil;
import com.cn21.sdk.corp.netapi.util.PrintInputStream;
import com.cn21.sdk.util.Cancellable;
import com.cn21.sdk.util.DLog;
import com.cn21.sdk.util.ServerAddress;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public abstract class RestfulRequest<R> implements Cancellable {
	protected final static String METHOD_GET = "GET";
	protected final static String METHOD_POST = "POST";
	public abstract R send(Session session) throws CorpResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException;

	/**
	 * May be injected through setHttpClient; if it is still null when send runs, a
	 * DefaultHttpClient is created there. Every write happens while holding this object's lock.
	 */
	protected HttpClient mHttpClient;
	protected HttpRequestBase mHttpRequest;
	/**
	 * Holds values already encoded by setRequestParam. send turns them into the GET query string
	 * or the POST form body.
	 */
	protected ArrayList<NameValuePair> mRequestParams = new ArrayList<NameValuePair>(4);
	/**
	 * Set only by cancel, and read by send both before and after executing.
	 */
	protected boolean mbCancelled;
	// 此flag只对内置异常处理有效
	private boolean mIsJsonResponse = true;
	/**
	 * The default throws for any non-2xx code. If setStatusCodeResolver stores null, send skips
	 * status checks entirely.
	 */
	private StatusCodeResolver mStatusCodeResolver = new DefaultStatusCodeResolver();
	private HttpContext mHttpContext;
	/**
	 * Stays null until a send gets a response; each later send replaces it.
	 */
	private Header[] mResponseHeaders;
	
	/**
	 * Any method other than GET, compared case-insensitively, yields a POST; for example, "put"
	 * builds an HttpPost. A null method throws NullPointerException.
	 */
	public RestfulRequest(String method) {
		if (method.equalsIgnoreCase(METHOD_GET)) {
			mHttpRequest = new HttpGet();
		} else {
			mHttpRequest = new HttpPost();
		}
	}

	public synchronized RestfulRequest<R> setHttpClient(HttpClient httpClient) {
		mHttpClient = httpClient;
		return this;
	}

	@Override
	public void cancel() {
		synchronized (this) {
			// The flag is set before the shutdown, so when an execute on another thread fails
			// because of the shutdown, send already sees the request as cancelled.
			mbCancelled = true;
			if (mHttpClient != null) {
				mHttpClient.getConnectionManager().shutdown();
			}
		}
	}
	
	public Header[] getResponseHeaders() {
		return mResponseHeaders;
	}

	@Override
	public boolean isCancelled() {
		return mbCancelled;
	}

	protected final void setHeader(String header, String value) {
		this.mHttpRequest.setHeader(header, value);
	}

	/**
	 * For a GET the entity is dropped. For a POST, send later overwrites it with a form entity if
	 * any request params were added.
	 */
	protected final void setEntity(HttpEntity entity) {
		if (mHttpRequest.getMethod().equals("POST")) { 
			((HttpPost) mHttpRequest).setEntity(entity);
		}
	}

	protected final void setRequestParam(String name, String value) {
		// The value is encoded when added, so the GET branch of send appends it to the query
		// as-is.
		mRequestParams.add(new BasicNameValuePair(name, Uri.encode(value)));
	}

	public void setStatusCodeResolver(StatusCodeResolver statusCodeResolver) {
		this.mStatusCodeResolver = statusCodeResolver;
	}

	protected final void setHttpEntity(HttpEntity entity) {
		if (mHttpRequest.getMethod().equals("POST")) { 
			((HttpPost) mHttpRequest).setEntity(entity);
		}
	}

	protected final void addSessionHeaders(Session session, String requestUri) {
		HelperUtil.addSessionHeader(mHttpRequest, session, requestUri);
	}

	protected final void addAppHeaders(String appId, String appKey,
			String sendDate) {
		HelperUtil.addAppHeaders(mHttpRequest, appId, appKey, sendDate);
	}
	
	/**
	 * Logs the request line, headers and params to both the debug log and the log file. Requests
	 * whose path contains authorize.action or accessToken.action are skipped entirely.
	 */
	protected final void dumpRequest(final HttpRequestBase httpRequest, ArrayList<NameValuePair> nameValuePairs) {
		if (null == httpRequest) {
			return;
		}

		// authorization requests are not logged
		String uri = httpRequest.getURI().getPath();
		if (uri != null && (uri.contains("authorize.action") || uri.contains("accessToken.action"))) {
			return;
		}
		
		DLog.d(REQUEST_SEND_TAG, httpRequest.getRequestLine().toString());
		DLog.write2File(REQUEST_SEND_TAG, httpRequest.getRequestLine().toString());

		final Header[] headers = httpRequest.getAllHeaders();
		for (Header header : headers) {
			DLog.d(REQUEST_SEND_TAG, header.toString());
			DLog.write2File(REQUEST_SEND_TAG, header.toString());
		}
		// log params info
		for (NameValuePair nameValuePair : nameValuePairs) {
			DLog.d(REQUEST_SEND_TAG, nameValuePair.toString());
			DLog.write2File(REQUEST_SEND_TAG, nameValuePair.toString());
		}
	}

	private void dumpResponse(final HttpResponse httpResponse) {
		if (null == httpResponse) {
			return;
		}

		final StatusLine statLine = httpResponse.getStatusLine();
		final Header[] headers = httpResponse.getAllHeaders();
		DLog.d(REQUEST_RECEIVE_TAG, "status line is " + statLine);
		// The file entry pairs the status line with the request line, so each logged status can be
		// matched to its request.
		DLog.write2File("http status line", statLine.toString() + "   with "
				+ mHttpRequest.getRequestLine().toString());
		for (Header header : headers) {
			DLog.d(REQUEST_RECEIVE_TAG, header.toString());
			DLog.write2File("http response header", header.toString());
		}
	}

	private void dumpException(Exception e) {
		DLog.write2File("error", e.getMessage() + "    with "
				+ this.mHttpRequest.getRequestLine().toString());
	}

	/**
	 * Unlike cancel, this does not set the flag, so a failed execute rethrows its original
	 * exception. A zero idle time closes every connection that is currently idle.
	 */
	public void abort() {
		mHttpRequest.abort();
		if(mHttpClient != null){
			mHttpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
		}
	}

	private static final String REQUEST_SEND_TAG = ">>";
	private static final String REQUEST_RECEIVE_TAG = "<<";

	/**
	 * set headers as follows: Content-Type
	 */
	protected void setContentType() {
		// Used only for GET; the POST branch of send sets its own Content-Type.
		mHttpRequest.setHeader("Content-Type", "text/xml; charset=utf-8");
	}

	protected InputStream send(String url) throws ClientProtocolException,
			IOException, CorpResponseException {
		// Every request's URL, host included, enters here from its subclass: this is the one
		// place where the host a request goes to is picked.
		// GET params go into the query string. For example, url "a?x=1" with params b=2 and c=3
		// becomes "a?x=1&b=2&c=3".
		if (mHttpRequest.getMethod().equals(METHOD_GET)) {
			// set Content-Type
			setContentType();

			// Each pair is written as name=value and joined with '&', with no separator before the
			// first pair.
			if (!mRequestParams.isEmpty()) {
				StringBuffer buffer = new StringBuffer();
				boolean first = true;
				for (NameValuePair nv : mRequestParams) {
					if (first) {
						first = false;
					} else {
						buffer.append('&');
					}
					buffer.append(nv.getName() + "=");
					buffer.append(nv.getValue());
				}
				
				if (url.contains("?")) {
					url += "&" + buffer;					
				} else {
					url += "?" + buffer;
				}
			}
		} else {
			HttpPost httpPost = ((HttpPost) mHttpRequest);
			// With params present, the form entity replaces any entity set earlier. Without
			// params, the earlier entity is sent under an XML content type.
			if (!mRequestParams.isEmpty()) {
				httpPost.setHeader("Content-Type",
						"application/x-www-form-urlencoded");
				httpPost.setEntity(new UrlEncodedFormEntity(mRequestParams,
						"UTF-8"));
			} else {
				httpPost.setHeader("Content-Type", "text/xml; charset=utf-8");
			}
		}

		// The context records the URL including its query, before ServerAddress.apply turns it
		// into the request URI.
		if (mHttpContext != null) {
			mHttpContext.setUrl(url);
		}

		this.mHttpRequest.setURI(URI.create(ServerAddress.apply(url)));
		synchronized (this) {
			if (mHttpClient == null) {
				mHttpClient = new DefaultHttpClient();
			}
		}
		// A cancel that lands before this check stops the request before anything is sent.
		if (mbCancelled) {
			throw new CancellationException();
		}
		if (CorpConfig.DEBUG) {
			dumpRequest(this.mHttpRequest, mRequestParams);
		}

		HttpResponse httpResponse;
		InputStream instream = null;
		try {
			httpResponse = mHttpClient.execute(this.mHttpRequest);
		} catch (IOException e) {
			e.printStackTrace();
			if (CorpConfig.DEBUG) {
				dumpException(e);
			}
			// A failure caused by cancel shutting down the connection manager reaches the caller
			// as CancellationException rather than as an I/O error.
			if (mbCancelled) {
				throw new CancellationException();
			} else {
				throw e;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (mbCancelled) {
				throw new CancellationException();
			} else {
				throw e;
			}
		}

		if (CorpConfig.DEBUG) {
			dumpResponse(httpResponse);
		}

		// Kept for getResponseHeaders, and scanned for the server's Date.
		mResponseHeaders = httpResponse.getAllHeaders();
		setRespDateAndElapsedTime(mResponseHeaders);

		StatusLine statLine = httpResponse.getStatusLine();
		if (statLine != null) {
			int staCode = statLine.getStatusCode();
			HttpEntity entity = httpResponse.getEntity();
			// instream stays null when there is no entity or content. The resolver then gets null,
			// and on a passing status send returns null.
			if (entity != null && (instream = entity.getContent()) != null) {
				Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding"); 
				if (null != contentEncoding) {
					String value = contentEncoding.getValue();
					// The match is a case-insensitive substring test, so a value such as "x-gzip"
					// also triggers decompression.
					if (null != value && value.toLowerCase().contains("gzip")) {
						instream = new GZIPInputStream(instream);
					}
				}
				// Wrapped outermost, so the printing stream sees the decompressed bytes.
				instream = new PrintInputStream(instream);
			}
			try {
				// The resolver's return value is ignored; only an exception stops the normal
				// return.
				if (null != mStatusCodeResolver) {
					mStatusCodeResolver.handleStatusCode(staCode, instream, mIsJsonResponse);
				}
			} catch (CorpResponseException e) {
				// Before rethrowing, the remaining content is consumed and the request aborted, so
				// the connection does not stay tied to a body nobody will read.
				if (entity != null) {
					entity.consumeContent();
				}
				this.mHttpRequest.abort();
				// 把异常抛给上级
				throw e;
			}
		}
		// The caller gets the open body stream and must read and close it.
		return instream;
	}

	/**
	 * Finds the first header named exactly "Date" (case-sensitive). Its value goes into the static
	 * CorpConfig.pre_http_resp_date, paired with SystemClock.elapsedRealtime() taken at the same
	 * moment. Any exception is printed and swallowed, so this never stops a send.
	 */
	protected static void setRespDateAndElapsedTime(Header[] headers){
		try {
			if(headers != null && headers.length>0 ){
				for(Header temp : headers){
					if("Date".equals(temp.getName())){
						CorpConfig.pre_http_resp_date = temp.getValue();
						CorpConfig.pre_elapsed_time=SystemClock.elapsedRealtime();
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * Returns this, so setters can be chained before send.
	 */
	public RestfulRequest<R> setHttpContext(HttpContext httpContext) {
		this.mHttpContext = httpContext;
		return this;
	}

	public HttpContext getHttpContext() {
		return mHttpContext;
	}
	

}
