/*
 * Base for the SDK's RESTful calls. A subclass picks GET or POST in its constructor and queues
 * query parameters and headers. In its send(Session) it adds session headers, calls the protected
 * send(String) and parses the returned stream. The protected send appends the queued parameters to
 * the URL, creates an HttpClient if needed, executes the request, records the response headers and
 * server Date, wraps the body and hands the status code to a StatusCodeResolver that may throw.
 * Cancellation is shared state: cancel sets a flag and shuts the client's connection manager down,
 * and send checks that flag before executing and after a failure.
 */
package com.cn21.sdk.family.netapi.request;

import android.net.Uri;
import android.os.SystemClock;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.HttpContext;
import com.cn21.sdk.family.netapi.util.HelperUtil;
import com.cn21.sdk.family.netapi.util.PrintInputStream;
import com.cn21.sdk.util.Cancellable;
import com.cn21.sdk.util.DLog;
import com.cn21.sdk.util.ServerAddress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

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
 * 
 *  发送请求基类,进行初始化session并发送请求, 由 {@link HttpGet}、{@link HttpPost} 对象完成HTTP请求.
 * 
 *  @param <R> {@link InputStream} 解析后的结果对象
 */
public abstract class RestfulRequest<R> implements Cancellable{
	
		/**
		 * Log tags: outgoing request lines, headers and parameters go under the send tag; status
		 * lines and response headers go under the receive tag.
		 */
		private static final String REQUEST_SEND_TAG = ">>";
		private static final String REQUEST_RECEIVE_TAG = "<<";
	

	/** HTTP GET 请求 */
	protected static final String METHOD_GET = "GET";

	/** HTTP POST 请求 */
	protected static final String METHOD_POST = "POST";

	/** {@link HttpRequestBase} 对象 */
	protected HttpRequestBase mHttpRequest;

	/**
	 * Set by setHttpClient or created on the first send, and read by cancel and abort to reach its
	 * connection manager; it is assigned only under this object's monitor.
	 */
	protected HttpClient mHttpClient;

	/**
	 * Set by cancel and never cleared; send and the subclasses check it after the network call, so
	 * a finished or failed exchange becomes a CancellationException.
	 */
	protected boolean mbCancelled;

	/**
	 * Optional; when set, send stores the URL with its query string here before
	 * ServerAddress.apply is applied.
	 */
	private HttpContext mHttpContext;
	/**
	 * Sees every status code and may throw; setting it to null skips status checking entirely.
	 */
	private StatusCodeResolver mStatusCodeResolver = new DefaultStatusCodeResolver();
	/**
	 * Headers of the most recent response; null until a send receives one.
	 */
	private Header[] mResponseHeaders;
	/** HTTP 请求参数 */
	protected ArrayList<NameValuePair> mRequestParams = new ArrayList<NameValuePair>(4);

	/**
	 * 构造方法.
	 * <p>
	 * 根据 method 参数选择实例化 {@link HttpGet} 或者 {@link HttpPost}，并保存在成员变量 mHttpRequest.
	 * </p>
	 * 
	 * @param method
	 *            RESTful请求类型：GET 或者 POST，不区分大小写
	 */
	public RestfulRequest(String method) {
		// 目前仅完成了 GET、POST 两种处理.
		if (method.equalsIgnoreCase(METHOD_GET)) {
			// Only "GET", ignoring case, yields HttpGet; any other value, such as "put", falls
			// through to POST, and a null method fails on equalsIgnoreCase.
			mHttpRequest = new HttpGet();
		} else {
			mHttpRequest = new HttpPost();
		}
	}

	/**
	 * Lets callers share one client across requests; this method, cancel and the lazy creation in
	 * send all assign under the same lock.
	 */
	public synchronized RestfulRequest<R> setHttpClient(HttpClient http) {
		this.mHttpClient = http;
		return this;
	}

	/**
	 * Marks the request cancelled and, if a client exists, shuts down its connection manager,
	 * which also affects any other request using that client. A cancel that comes before send
	 * creates a client still takes effect, because send checks the flag after creating it.
	 */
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

	@Override
	public boolean isCancelled() {
		return mbCancelled;
	}

	/**
	 * 设置 Http 请求头
	 * 
	 * @param key
	 *            请求头的 key
	 * @param value
	 *            请求头的 value
	 */
	protected final void setHeader(String key, String value) {
		// setHeader replaces an existing header of the same name rather than adding a second one.
		this.mHttpRequest.setHeader(key, value);
	}

	/**
	 * 设置 Http 请求参数
	 * 
	 * @param key
	 *            请求参数的 key
	 * @param value
	 *            请求参数的 value
	 */
	protected final void setRequestParam(String key, String value) {
		// The value is percent-encoded here with Uri.encode and the key is not, and send joins the
		// pairs as they are, so a value "a b" appears as "a%20b" in the query. Repeating a key
		// adds another pair instead of replacing the first.
		this.mRequestParams.add(new BasicNameValuePair(key, Uri.encode(value)));
	}

	/**
	 * <p>
	 * 设置 Http 状态码处理器
	 * </p>
	 * <p>
	 * 可定制实现 {@link StatusCodeResolver} 来处理 http 状态码！
	 * </p>
	 * 
	 * @param statusCodeResolver
	 */
	public void setStatusCodeResolver(StatusCodeResolver statusCodeResolver) {
		mStatusCodeResolver = statusCodeResolver;
	}

	/**
	 * 设置 RequestEntity，仅对 POST 请求生效
	 */
	protected final void setHttpEntity(HttpEntity entity) {
		// For a GET request the entity is silently dropped, since only HttpPost carries one.
		if (mHttpRequest.getMethod().equals(METHOD_POST)) {
			((HttpPost) mHttpRequest).setEntity(entity);
		}
	}

	/**
	 * 设置HTTP请求Header中的Session部分
	 * 
	 * @param session
	 * @param requestUrl
	 */
	protected final void addSessionHeaders(Session session, String requestUrl) {
		// These helpers write headers directly onto mHttpRequest, so subclasses must call them
		// before send builds and executes the request.
		HelperUtil.addSessionHeader(mHttpRequest, session, requestUrl);
	}

	/**
	 * 设置家庭云网关header.
	 */
	protected final void addGatewayHeaders(int command) {
		HelperUtil.addGatewayHeader(mHttpRequest, command);
	}
	
	protected final void addAppHeaders(String appKey, String appSecret, String resourceURL) {
		HelperUtil.addAppHeaders(mHttpRequest, appKey, appSecret, resourceURL);
	}
	
	/**
	 * 在DEBUG模式下输出http请求信息.
	 * 
	 * @param req
	 *            {@link HttpRequestBase}
	 * @param reqParams
	 *            请求参数集合
	 */
	protected final void dumpRequest(HttpRequestBase req, ArrayList<NameValuePair> reqParams) {
		// Nothing is logged without a request.
		if ( req == null ) {
			return;
		}
		
		String path = req.getURI().getPath();
		// Requests whose path contains authorize.action or accessToken.action are never logged,
		// either to logcat or to file.
		if(path != null && (path.contains("authorize.action") || path.contains("accessToken.action"))){
			return;
		}
		
		// Each item goes both to the debug log and to the log file.
		DLog.d(REQUEST_SEND_TAG, req.getRequestLine().toString());
		DLog.write2File(REQUEST_SEND_TAG, req.getRequestLine().toString());
		
		for (Header h : req.getAllHeaders()) {
			DLog.d(REQUEST_SEND_TAG, h.toString());
			DLog.write2File(REQUEST_SEND_TAG, h.toString());
		}
		
		// Parameters are logged in their already-encoded form.
		for (NameValuePair pair : reqParams) {
			DLog.d(REQUEST_SEND_TAG, pair.toString());
			DLog.write2File(REQUEST_SEND_TAG, pair.toString());
		}
	}

	/**
	 * The file entry pairs the status line with the request line so that it can be matched to its
	 * request; a null response logs nothing.
	 */
	private void dumpResponse(HttpResponse resp) {
		if ( resp != null ) {
			DLog.d(REQUEST_RECEIVE_TAG, "status line is "+resp.getStatusLine());
			DLog.write2File("http status line",
					resp.getStatusLine().toString() + "   with " + mHttpRequest.getRequestLine().toString());
			
			for (Header h: resp.getAllHeaders()) {
				DLog.d(REQUEST_RECEIVE_TAG, h.toString());
				DLog.write2File("http response header", h.toString());
			}
		}
	}
	
	private void dumpException(Exception e) {
		DLog.write2File("error", e.getMessage() + "    with " + mHttpRequest.getRequestLine().toString());
	}
	
	/**
	 * Aborts the request in flight, then closes every idle pooled connection, since an idle time
	 * of zero milliseconds matches all of them. Unlike cancel, it neither sets the cancelled flag
	 * nor shuts the client down.
	 */
	public void abort() {
		mHttpRequest.abort();
		if (mHttpClient != null) {
			mHttpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
		}
	}
	

	/**
	 * 设置 Request Content Type，默认 "text/xml; charset=utf-8"
	 */
	protected void setContentType() {
		// Called at the start of every send, so a subclass overrides it to change the type; this
		// replaces any Content-Type header set earlier through setHeader.
		this.mHttpRequest.setHeader("Content-Type", "text/xml; charset=utf-8");
	}

	/**
	 * 发送 Http 请求，返回 Response 的输入流
	 * 
	 * @param requestUrl
	 *            请求地址
	 * @return InputStream Response 的输入流
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws FamilyResponseException
	 */
	protected InputStream send(String requestUrl) throws ClientProtocolException, IOException,
	FamilyResponseException {
		// 设置 请求内容的类型
		setContentType();

		// ---------------------------------------------------------------
		// 将请求参数添加到 Uri 上面
		if (!mRequestParams.isEmpty()) {
			StringBuffer buff = new StringBuffer();
			boolean first = true;
			for (NameValuePair nvp : mRequestParams) {
				if (!first) {
					buff.append('&');
				} else {
					first = false;
				}
				buff.append(nvp.getName() + "=");
				buff.append(nvp.getValue());
			}
			if (requestUrl.contains("?")) {
			    requestUrl = requestUrl +"&" +buff ;
			} else {
			    requestUrl = requestUrl +"?" +buff ;
			}
		}
		// ---------------------------------------------------------------

		if (mHttpContext != null) {
			// The context records the URL with its query, before ServerAddress.apply rewrites it.
			mHttpContext.setUrl(requestUrl);
		}
		// 所有家庭云请求在此确定最终请求地址（新请求的地址前缀见 FamilyConfig.API_BASE_URL）
		mHttpRequest.setURI(URI.create(ServerAddress.apply(requestUrl)));

		// Creates a default client if none exists, under the same lock that setHttpClient and
		// cancel use.
		synchronized (this) {
			if (mHttpClient == null) {
				mHttpClient = new DefaultHttpClient();
			}
		}

		// Checked after the client exists, so a cancel that came earlier stops the request before
		// any network I/O.
		if (mbCancelled) {
			throw new CancellationException();
		}

		if (FamilyConfig.DEBUG) {
			dumpRequest(mHttpRequest, mRequestParams);
		}
		
		HttpResponse response = null;

		try {
			// If cancel shuts the connection manager down during execute, the call fails. Both
			// catch blocks report such a failure as CancellationException when the flag is set,
			// and rethrow the original error otherwise.
			response = mHttpClient.execute(mHttpRequest);
		} catch (IOException e) {
			e.printStackTrace();
			if (FamilyConfig.DEBUG) {
				dumpException(e);
			}
			if (mbCancelled) {
				throw new CancellationException();
			}
			throw e;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (mbCancelled) {
				throw new CancellationException();
			}
			throw e;
		}

		if (FamilyConfig.DEBUG) {
			dumpResponse(response);
		}
		
		// Stored before status handling, so getResponseHeaders still works when the resolver
		// throws.
		mResponseHeaders = response.getAllHeaders();
		setRespDateAndElapsedTime(mResponseHeaders);
		//----------------------------------------------------------------------
		// Response
		InputStream fis = null;
		// With a null status line the body is not wrapped and no status handling runs, so send
		// returns null.
		StatusLine statusLine = response.getStatusLine();
		if (statusLine != null) {
			int code =statusLine.getStatusCode();
			
			// the Status-Code header is parsed but its value is not used
			Header header = response.getFirstHeader("Status-Code");
			if(header != null){
				Integer.parseInt(header.getValue());
			}
			
			// A missing entity or content leaves fis null, and the resolver then receives null.
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream is = entity.getContent();
				if (is != null) {
					fis = new PrintInputStream(is);
				} else {
					fis = null;
				}
			}

			// The resolver may throw on an error code. In that case the remaining body is consumed
			// and the request aborted so the connection is released, and the same exception
			// reaches the caller.
			try {
				if (mStatusCodeResolver != null) {
					mStatusCodeResolver.handleStatusCode(code, fis, false);
				}
			} catch (Exception e) {
				if (entity != null) {
					entity.consumeContent();
				}
				mHttpRequest.abort();
				throw e;
			}
		}
		// On success the caller owns the stream and must close it.
		return fis;
	}

	/**
	 * Finds the first header named exactly "Date" (case-sensitive) and stores its value, together
	 * with SystemClock.elapsedRealtime at that moment, in static FamilyConfig fields, so the
	 * latest response from any request wins. Any exception is printed and ignored, so this step
	 * never fails the request.
	 */
	protected static void setRespDateAndElapsedTime(Header[] headers) {
		try {
			if (headers != null && headers.length > 0) {
				for (Header header : headers) {
					if ("Date".equals(header.getName())) {
						FamilyConfig.pre_http_resp_date = header.getValue();
						FamilyConfig.pre_elapsed_time = SystemClock.elapsedRealtime();
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从输入流中读出数据转成字符串
	 * 
	 * @param is
	 *            InputStream
	 * @return String
	 * @throws IOException
	 */
	protected String inputStream2String(InputStream is) throws IOException {
		// Reads the whole stream into memory, converts the bytes with the platform default
		// charset, then URL-decodes the text as UTF-8, so "a+b%21" becomes "a b!". Both streams
		// are closed even when reading or decoding throws.
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			final byte[] buffer = new byte[4096];
			int read;
			while((read = is.read(buffer)) != -1) {
				os.write(buffer, 0, read);
			}
			return URLDecoder.decode(os.toString(), "utf-8");
		} finally {
			os.close();
			is.close();
		}
	}

	/**
	 * Each request type implements this by adding its headers, calling send(String), checking the
	 * cancel flag, then parsing and closing the stream.
	 */
	public abstract R send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException;

	/**
	 * Returns this for chaining; send later writes the final URL into the context.
	 */
	public RestfulRequest<R> setHttpContext(HttpContext httpContext) {
		this.mHttpContext = httpContext;
		return this;
	}

	public HttpContext getHttpContext() {
		return this.mHttpContext;
	}
}
