package com.cn21.sdk.family.netapi.request;

import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import java.io.InputStream;

/**
 * 每个响应在返回内容前调用一次；inputStream 可能为 null，抛出异常即中止请求.
 */
public interface StatusCodeResolver {

	/**
	 * @return true 表示已处理该状态码
	 */
	public boolean handleStatusCode(int statusCode, InputStream inputStream, boolean isJsonResponse) throws FamilyResponseException;
}
