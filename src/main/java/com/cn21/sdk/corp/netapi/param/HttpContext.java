/*
 * Mutable holder of the last URL a service agent reported through setUrl.
 */
package com.cn21.sdk.corp.netapi.param;

/**
 * 请求上下文：记录当前请求实际使用的 URL，子类可覆盖 setUrl 以获知请求地址.
 */
public class HttpContext {

	private String mUrl;

	public HttpContext() {
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public String getUrl() {
		return mUrl;
	}
}
