/*
 * Base for service agents that owns one HTTP client built from timeout parameters, runs requests
 * through it, and lets another thread cancel them. send registers the request as current under the
 * object lock, runs it outside the lock, then clears it. abortService cancels that current
 * request, or shuts the client's connections down when none is running. The aborted flag makes
 * every later send throw until reset rebuilds the client. mHttpClient stays null until
 * applyServiceParams has run.
 */
package com.cn21.sdk.corp.netapi.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.param.BasicServiceParams;
import com.cn21.sdk.corp.netapi.param.HttpContext;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;
import com.cn21.sdk.corp.netapi.util.HelperUtil;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * 服务代理基类：持有一个按服务参数设好超时的 HttpClient，发送请求并可中止正在进行的请求.
 */
public abstract class AbstractService<P extends BasicServiceParams> {
	protected P mParams;
	protected HttpClient mHttpClient;
	/**
	 * Volatile because abortService sets it from one thread while transfer loops in subclasses
	 * read it without holding the lock.
	 */
	protected volatile boolean mbAborted;
	private HttpContext mHttpContext;
	private RestfulRequest<?> mCurrentRequest;

	/**
	 * Builds a fresh client with the timeouts of params.
	 */
	protected void applyServiceParams(P params) {
		mParams = params;
		mHttpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
		HelperUtil.applyServiceParams(params, mHttpClient);
	}

	/**
	 * Clears the aborted state. An abort shuts the client down, so a new one is built.
	 */
	protected void reset() {
		synchronized (this) {
			if (mbAborted) {
				mbAborted = false;
				applyServiceParams(mParams);
			}
		}
	}

	/**
	 * Cancels the request in progress; later sends throw CancellationException until reset.
	 */
	public void abortService() {
		synchronized (this) {
			mbAborted = true;
			if (mCurrentRequest != null) {
				mCurrentRequest.cancel();
			} else if (mHttpClient != null) {
				mHttpClient.getConnectionManager().shutdown();
			}
		}
	}

	public void setHttpContext(HttpContext httpContext) {
		mHttpContext = httpContext;
	}

	public HttpContext getHttpContext() {
		return mHttpContext;
	}

	protected <R> R send(RestfulRequest<R> request, Session session) throws CorpResponseException,
			IOException, CancellationException {
		synchronized (this) {
			if (mbAborted) {
				throw new CancellationException();
			}
			request.setHttpClient(mHttpClient);
			request.setHttpContext(mHttpContext);
			// Published under the lock so abortService, which takes the same lock, sees either no
			// request or this fully prepared one.
			mCurrentRequest = request;
		}
		try {
			return request.send(session);
		} finally {
			synchronized (this) {
				// Compared by identity so a request that ends late does not clear a newer one that
				// another concurrent send registered.
				if (mCurrentRequest == request) {
					mCurrentRequest = null;
				}
			}
		}
	}
}
