/*
 * Builds StatusCodeResolver variants. The only one here is the transfer resolver, which adds
 * handling for status 601 on top of the default rules.
 */
package com.cn21.sdk.family.netapi.request;

import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import java.io.InputStream;

/**
 * 创建各类状态码处理器.
 */
public final class StatusCodeResolverHelper {

	/** 服务器要求客户端等待后重试的状态码 */
	private static final int SC_NEED_WAITING = 601;

	/**
	 * Private so the class is only used through its static factory.
	 */
	private StatusCodeResolverHelper() {
	}

	/**
	 * 传输（上传/下载）用的处理器：601 时抛出带 waiting_time 的异常，其余同默认处理.
	 */
	public static StatusCodeResolver createTransferResolver() {
		return new DefaultStatusCodeResolver() {
			@Override
			public boolean handleStatusCode(int staCode, InputStream inputStream, boolean isJsonResponse)
					throws FamilyResponseException {
				// Checked before the default rules, which would otherwise parse a 601 body as an
				// ordinary error.
				if (staCode == SC_NEED_WAITING) {
					FamilyResponseException exception = new FamilyResponseException("need waiting", staCode);
					// Sets waiting_time to -1 in the exception's bundle.
					exception.getBundle().putLong("waiting_time", -1);
					throw exception;
				}
				return super.handleStatusCode(staCode, inputStream, isJsonResponse);
			}
		};
	}
}
