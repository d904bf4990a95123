/*
 * Base for service agents. Each instance owns one HttpClient, built on a pooling connection
 * manager, and runs RestfulRequest objects through send using that client and its HttpContext. It
 * keeps the headers of the last response for getLastResponseHeaders. Cancellation is shared state:
 * abortService sets a volatile flag and aborts whichever request send has registered under the
 * instance lock, and every later send fails until reset clears the flag. Call shutdown once the
 * agent is no longer needed.
 */
package com.cn21.sdk.family.netapi.impl;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.param.BasicServiceParams;
import com.cn21.sdk.family.netapi.param.HttpContext;
import com.cn21.sdk.family.netapi.request.RestfulRequest;
import com.cn21.sdk.family.netapi.util.HelperUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.apache.http.Header;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * 服务代理基类：持有 HttpClient 与服务参数，发送请求并记录最后一次响应头，可中止.
 *
 * @param <P> 服务参数类型
 */
public abstract class AbstractService<P extends BasicServiceParams> {

	protected P mParams;

	protected HttpClient mHttpClient;

	/**
	 * Volatile so that a flag set by abortService on another thread is seen by send and subclasses
	 * without taking the lock.
	 */
	protected volatile boolean mbAborted;

	protected Header[] mResponseHeaders;

	/**
	 * Guarded by the instance lock; it is non-null only while send is inside request.send, which
	 * is what lets abortService reach a running request.
	 */
	private RestfulRequest<?> mCurrentRequest;

	private HttpContext mHttpContext;

	protected AbstractService() {
		mHttpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
	}

	protected void applyServiceParams(P params) {
		mParams = params;
		HelperUtil.applyServiceParams(params, mHttpClient);
	}

	/**
	 * 用本服务的 HttpClient 与 HttpContext 发送请求，并保存响应头.
	 */
	protected <R> R send(RestfulRequest<R> request, Session session)
			throws FamilyResponseException, IOException, CancellationException {
		if (mbAborted) {
			throw new CancellationException();
		}
		synchronized (this) {
			// Registered before the request starts, so an abortService call that arrives
			// mid-transfer can abort it.
			mCurrentRequest = request;
		}
		try {
			request.setHttpClient(mHttpClient);
			request.setHttpContext(mHttpContext);
			return request.send(session);
		} finally {
			// Set in finally, so the headers are recorded even when the request throws.
			mResponseHeaders = request.getResponseHeaders();
			synchronized (this) {
				mCurrentRequest = null;
			}
		}
	}

	/**
	 * 中止当前请求，之后的请求直接抛出 {@link CancellationException}，直到 {@link #reset()}.
	 */
	public void abortService() {
		mbAborted = true;
		synchronized (this) {
			if (mCurrentRequest != null) {
				mCurrentRequest.abort();
			}
		}
	}

	public boolean isAborted() {
		return mbAborted;
	}

	/**
	 * 清除中止标记与上次的响应头.
	 */
	public void reset() {
		// The HttpContext set earlier is kept; only the abort state and the saved headers are
		// cleared.
		mbAborted = false;
		mResponseHeaders = null;
	}

	public void setHttpContext(HttpContext httpContext) {
		mHttpContext = httpContext;
	}

	public HttpContext getHttpContext() {
		return mHttpContext;
	}

	/**
	 * 最后一次响应中名为 name 的响应头，没有时返回 null.
	 */
	public Header[] getLastResponseHeaders(String name) {
		// Read once into a local so that a concurrent reset setting the field to null cannot break
		// the loop.
		Header[] headers = mResponseHeaders;
		if (headers == null) {
			return null;
		}
		ArrayList<Header> found = new ArrayList<Header>();
		for (Header header : headers) {
			if (header.getName().equalsIgnoreCase(name)) {
				found.add(header);
			}
		}
		// Matching ignores case, so asking for "set-cookie" returns both of two Set-Cookie
		// headers. No match gives null, never an empty array.
		return found.isEmpty() ? null : found.toArray(new Header[found.size()]);
	}

	/**
	 * 释放连接，服务不再使用时调用.
	 */
	public void shutdown() {
		mHttpClient.getConnectionManager().shutdown();
	}
}
