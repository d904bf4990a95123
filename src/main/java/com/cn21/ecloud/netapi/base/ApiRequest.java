/*
 * Builds one HTTP request with Apache HttpClient, sends it, and returns the response body as a
 * stream for a subclass to parse. The constructor picks GET or POST and adds fixed query
 * parameters. Subclasses then add parameters, headers, session data and an entity, and their
 * execute calls send. send appends every parameter to the URL, passes the URL through pickHost,
 * runs the request, unwraps gzip and hands the status code and body to the StatusCodeHandler.
 * cancel and send share mbCancelled and mHttpClient. A cancel shuts the client's connection
 * manager, and send then turns the pending or failed request into CancellationException.
 */
package com.cn21.ecloud.netapi.base;

import android.net.Uri;
import android.text.TextUtils;

import com.cn21.common.task.Cancelable;
import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.logging.LogCollector;
import com.cn21.ecloud.logging.LogCollectorUtils;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.NetApiConstants;
import com.cn21.ecloud.netapi.http.HttpContext2;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.network.RequestSigner;
import com.cn21.ecloud.netapi.network.ResponseStream;
import com.cn21.ecloud.utils.DeviceUtils;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.sdk.util.ServerAddress;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 所有的网络请求操作都是由ApiRequest子类来实现的，ApiRequest及其子类也是各种业务类实现的基础，每种通讯需要有一种 网络请求操作子类
 * 
 * @param <R>
 *            用于存储解析后的返回值
 */
public abstract class ApiRequest<R> implements Cancelable {
	/**
	 * Set only by cancel; send checks it before executing and again after execute fails.
	 */
	protected boolean mbCancelled;
	/**
	 * Created in send if none was set. cancel shuts down its connection manager, so a client
	 * passed to setHttpClient and shared with other requests is shut down for them too.
	 */
	protected HttpClient mHttpClient;
	/**
	 * Fixed by the constructor, so the HTTP method cannot change later.
	 */
	protected HttpRequestBase mHttpRequest;
	// 用于存储请求参数，他的子类在构建实现相关业务的方法中需要增加参数通过继承当前类的setRequestParam方法实现。
	protected ArrayList<NameValuePair> mRequestParams = new ArrayList<NameValuePair>(4);
	/**
	 * Passed to the status handler, where it selects the error-body parser.
	 */
	private boolean mIsJsonResponse = false;
	/**
	 * The default throws ECloudResponseException for any status outside 200–299.
	 */
	private StatusCodeHandler mStatusCodeHandler = new DefaultResponseHandler();
	/**
	 * Receives the final URL after pickHost, just before it is set on the request.
	 */
	private HttpContext2 mUrlRecorder;
	private LogCollector mDebugLog;
	/**
	 * Null until send gets a response; after that it holds the headers of the latest response.
	 */
	private Header[] mResponseHeaders;

	protected void setJsonResponse(boolean isJsonResponse) {
		this.mIsJsonResponse = isJsonResponse;
	}

	/**
	 * Any method string other than "GET" (case-insensitive), such as "PUT", produces a POST. The
	 * millisecond "rand" parameter makes each URL unique, alongside the no-cache header.
	 */
	public ApiRequest(String method) {
		if (method.equalsIgnoreCase("GET")) {
			mHttpRequest = new HttpGet();
		} else {
			mHttpRequest = new HttpPost();
		}
		setHeader("Cache-Control", "no-cache");
		setRequestParam("rand", System.currentTimeMillis() + "");
		setDefaultParams();
	}

	/**
	 * Every request carries these parameters. A subclass can override one by calling
	 * setRequestParam with the same name.
	 */
	private void setDefaultParams() {
		setRequestParam("clientType", "CORPANDROID");
		setRequestParam("version", AppGlobals.CLIENT_VERSION);
		// 请求中添加手机型号
		setRequestParam("model", DeviceUtils.getDeviceModel());
	}

	/**
	 * Synchronized so it cannot interleave with cancel or with send's lazy client creation.
	 */
	synchronized public ApiRequest<R> setHttpClient(HttpClient client) {
		mHttpClient = client;
		return this;
	}

	@Override
	public void cancel() {
		synchronized (this) {
			mbCancelled = true;
			if (mHttpClient != null) {
				mHttpClient.getConnectionManager().shutdown();
			}
		}
	}

	public Header[] getResponseHeaders() {
		return mResponseHeaders;
	}

	protected final void setHeader(String name, String value) {
		mHttpRequest.setHeader(name, value);
	}

	/**
	 * Ignored for GET requests, which have no entity.
	 */
	protected final void setEntity(HttpEntity entity) {
		if (mHttpRequest.getMethod().equals("POST")) {
			((HttpPost) mHttpRequest).setEntity(entity);
		}
	}

	/**
	 * Names stay unique: an existing entry is removed and the new one goes to the end of the
	 * order. The value is percent-encoded here (e.g. "a b" becomes "a%20b") and send joins it
	 * unchanged, so an already-encoded value is encoded twice ("%20" becomes "%2520").
	 */
	protected final void setRequestParam(String name, String value) {
		NameValuePair parm = findRequestParam(name);
		if (parm != null) {
			mRequestParams.remove(parm);
		}
		mRequestParams.add(new BasicNameValuePair(name, Uri.encode(value)));
	}

	/**
	 * Linear search by exact name; returns null for an empty name or when nothing matches.
	 */
	private NameValuePair findRequestParam(String paramName) {
		NameValuePair parm = null;
		if (mRequestParams == null) {
			return null;
		}

		if (TextUtils.isEmpty(paramName)) {
			return null;
		}

		for (Iterator<NameValuePair> iterator = mRequestParams.iterator(); iterator.hasNext();) {
			parm = iterator.next();

			if (paramName.equals(parm.getName())) {
				return parm;
			}
		}

		return null;
	}

	protected final void setSessionHeader(ApiSession session, String path) {
		RequestSigner.addSessionHeader(mHttpRequest, session, path);
	}

	protected final void setSessionParam(ApiSession session, String path) {
		RequestSigner.addSessionParam(mHttpRequest, session, path);
	}

	/**
	 * Called only when NetApiConstants.DEBUG is on. By then the request line already holds the
	 * full URL with parameters.
	 */
	protected final void dumpRequest(HttpRequestBase requestBase, ArrayList<NameValuePair> params) {
		Logger2.d("http-request", requestBase.getRequestLine().toString());
		Logger2.write2File("http-request", requestBase.getRequestLine().toString());
		for (Header header : requestBase.getAllHeaders()) {
			Logger2.d("http-request", header.toString());
			Logger2.write2File("http request header", header.toString());
		}
		for (NameValuePair param : params) {
			Logger2.d("http-request", param.toString());
			Logger2.write2File("http request param", param.toString());
		}
	}

	/**
	 * send calls this on every request, overwriting any Content-Type set earlier, so a subclass
	 * changes the type by overriding this method.
	 */
	protected void setContentType() {
		mHttpRequest.setHeader("Content-Type", "text/xml; charset=utf-8");
	}

	protected void setAcceptGzip() {
		mHttpRequest.setHeader("Accept-Encoding", "gzip");
	}

	/**
	 * Passing null makes send skip status checking and return the body even for error statuses.
	 */
	public void setStatusCodeHandler(StatusCodeHandler statusCodeHandler) {
		mStatusCodeHandler = statusCodeHandler;
	}

	/**
	 * 该函数是执行请求的函数，所有的网络请求操作都要调用，所有的子类对网络操作的实现也都要调用。
	 * 
	 * @param path
	 *            网络请求的地址，由子类提供
	 * @return 网络请求的结果，需要注意的是其实这个结果并不是已经接收的网络流的简单包装，这个结果需要做其它操作才能成为解析器评可以使用的流。
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws ECloudResponseException
	 */
	protected InputStream send(String path) throws ClientProtocolException, IOException, ECloudResponseException {

		// 设置接收编码类型、数据类型
		setAcceptGzip();
		setContentType();
		// 如果请求参数里有参数，则处理这些参数
		if (!mRequestParams.isEmpty()) {
			// Joins the parameters in insertion order, e.g. rand=1 and clientType=CORPANDROID give
			// "rand=1&clientType=CORPANDROID". This happens for POST as well, so parameters always
			// travel in the query string.
			int i = 0;
			StringBuffer paramsUrl = new StringBuffer();
			for (NameValuePair param : mRequestParams) {
				if (i++ != 0) {
					paramsUrl.append('&');
				}
				paramsUrl.append(param.getName() + "=");
				paramsUrl.append(param.getValue());
			}
			// "/a" becomes "/a?rand=…", while "/a?x=1" becomes "/a?x=1&rand=…".
			path += path.contains("?") ? "&" + paramsUrl : "?" + paramsUrl;
		}

		// 请求的主机统一在这里确定
		path = pickHost(path);

		// 将处理好的请求数据装载到请求中
		if (mUrlRecorder != null) {
			mUrlRecorder.setUrl(path);
		}
		// URI.create throws IllegalArgumentException if the assembled URL is malformed.
		mHttpRequest.setURI(URI.create(path));

		// 初始化网络连接对象，网络操作的底层实现机制
		synchronized (this) {
			// Created under the same lock that cancel uses, so cancel never sees a half-set
			// client.
			if (mHttpClient == null) {
				mHttpClient = new DefaultHttpClient();
			}
		}// synchronized
		// A cancel before this point stops the request before any network traffic.
		if (mbCancelled) {
			throw new CancellationException();
		}

		if (NetApiConstants.DEBUG) {
			dumpRequest(mHttpRequest, mRequestParams);
		}
		// Does nothing unless setDebugLog supplied a collector.
		logRequest(mHttpRequest, mRequestParams);

		HttpResponse response = null;
		// 网络连接前检查wifi那个状态
		NetworkUtils.checkNetworkPortal();
		try {
			// 正真执行网络操作的流程是在这里
			response = mHttpClient.execute(mHttpRequest);
		} catch (Exception e) {
			if (NetApiConstants.DEBUG && e instanceof IOException) {
				dumpException(e);
			}
			if (mbCancelled) {
				throw new CancellationException();
			}
			throw e;
		}

		if (NetApiConstants.DEBUG) {
			dumpResponse(response);
		}
		logResponse(response);

		// 转储头文件数组
		mResponseHeaders = response.getAllHeaders();

		// 返回结果的处理，是将结果转成输入流类型返回
		ResponseStream responseStream = null;
		StatusLine statusLine = response.getStatusLine();
		// With no status line no handler runs and null is returned.
		if (statusLine != null) {
			int statusCode = statusLine.getStatusCode();
			// 取出解析对象
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = entity.getContent();
				if (inputStream != null) {
					Header contentEncoding = response.getFirstHeader("Content-Encoding");
					if (contentEncoding != null) {
						String acceptEncoding = contentEncoding.getValue();
						// Case-insensitive match on the substring, so "GZIP" and "x-gzip" are both
						// unwrapped.
						if (acceptEncoding != null && acceptEncoding.toLowerCase().contains("gzip")) {
							inputStream = new GZIPInputStream(inputStream);
						}
					}
					responseStream = new ResponseStream(inputStream);
				}
			}// if(entity
			// On a handler exception the entity is drained and the request aborted to release the
			// connection before rethrowing. The handler may already have read the stream to parse
			// the error.
			try {
				// 将结果的状态值和处理对象回掉出去
				if (mStatusCodeHandler != null) {
					mStatusCodeHandler.handleStatusCode(statusCode, responseStream, mIsJsonResponse);
				}
			} catch (Exception e) {
				if (entity != null) {
					entity.consumeContent();
				}
				mHttpRequest.abort();
				throw e;
			}
		}// if(statusLine
		// Null when there is no status line, no entity or no content. Otherwise the stream is
		// unread if the handler only checked the code, as the default does for 2xx.
		return responseStream;
	}

	/**
	 * The one place where every request's full URL passes before it is sent, so the host that
	 * requests go to can be chosen here: the ecloud.server setting (ServerAddress) replaces the
	 * scheme, host and port; without it the URL is kept as the request built it.
	 */
	protected static String pickHost(String url) {
		return ServerAddress.apply(url);
	}

	/**
	 * Debug-only; status line and headers go to both the log and the log file.
	 */
	private void dumpResponse(HttpResponse response) {
		if (response != null) {
			Logger2.d("http-response", "status line is " + response.getStatusLine());
			Logger2.write2File("http status line", response.getStatusLine().toString() + "   with "+mHttpRequest.getRequestLine().toString());
			for (Header header : response.getAllHeaders()) {
				Logger2.d("http-response", header.toString());
				Logger2.write2File("http response header", header.toString());
			}

		}

	}

	private void dumpException(Exception e) {
		Logger2.write2File("error", e.getMessage() + "    with "+mHttpRequest.getRequestLine().toString());
	}

	/**
	 * 供log日志收集类调用
	 */
	private void logRequest(HttpRequestBase requestBase, ArrayList<NameValuePair> params) {
		// Lines are separated by "\n\r" and sent to the collector only if text was produced.
		if (null != mDebugLog) {
			StringBuffer requestText = new StringBuffer();
			if (null != requestBase) {
				requestText.append("request line " + requestBase.getRequestLine().toString());
				requestText.append("\n\r");
				Header[] headers = requestBase.getAllHeaders();
				for (Header header : headers) {
					if (header != null) {
						requestText.append(header.toString());
						requestText.append("\n\r");
					}
				}
			}
			if (null != params) {
				for (NameValuePair param : params) {
					if (param != null) {
						requestText.append(param.toString());
						requestText.append("\n\r");
					}
				}
			}

			if (requestText.length() > 0) {
				LogCollectorUtils.addLog("http-request", requestText.toString(), mDebugLog);
			}
		}
	}

	/**
	 * 供log日志收集类调用
	 */
	private void logResponse(HttpResponse response) {
		// Same format as logRequest: the status line (empty if absent), then each header.
		if (null != response && null != mDebugLog) {
			StringBuffer responseText = new StringBuffer();
			{
				responseText.append(response.getStatusLine() == null ? "" : response.getStatusLine().toString());
				responseText.append("\n\r");
			}
			{
				Header[] headers = response.getAllHeaders();
				if (null != headers) {
					for (Header header : headers) {
						if (null != header) {
							responseText.append(header.toString());
							responseText.append("\n\r");
						}
					}
				}
			}

			if (responseText.length() > 0) {
				LogCollectorUtils.addLog("http-response", responseText.toString(), mDebugLog);
			}
		}
	}

	/**
	 * 供log日志收集类调用
	 */
	public ApiRequest<R> setDebugLog(LogCollector debugLog) {
		this.mDebugLog = debugLog;
		return this;
	}

	public ApiRequest<R> setUrlRecorder(HttpContext2 urlRecorder) {
		mUrlRecorder = urlRecorder;
		return this;
	}

	/**
	 * 由子类调用的网络操作入口，请求流程的控件，子类通过send实现真正的请求。
	 * 
	 * @param session
	 *            此参数可以为空，如果需要该参数，由子类继承时确定
	 * @return 返回的结果由子类决定
	 * @throws ECloudResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws CancellationException
	 * @throws IllegalArgumentException
	 */
	abstract public R execute(ApiSession session) throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException;
}
