package com.cn21.ecloud.netapi.base;

import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.InputStream;

/**
 * 用于处理HTTP请求的状态码的接口，所有解析处理状态码的类需要实现这个接口
 * 
 * 
 */
public interface StatusCodeHandler {

	/**
	 * 返回状态吗，处理，子类需要实现这个方法
	 * 
	 * @param statusCode
	 *            状吗
	 * @param is
	 *            响应流
	 * @param isJsonResponse
	 *            标记是不是json返回类型
	 * @throws ECloudResponseException
	 */
	public boolean handleStatusCode(int statusCode, InputStream is, boolean isJsonResponse)
			throws ECloudResponseException;
}
