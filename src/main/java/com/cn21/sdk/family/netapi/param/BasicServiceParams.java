/*
 * Holds three timeout values with plain getters and setters. Each value is 0 until set;
 * GatewayServiceAgent fills them from FamilyConfig before applying them.
 */
package com.cn21.sdk.family.netapi.param;

/**
 * 服务代理的基本参数：连接、发送与接收超时（毫秒）.
 */
public class BasicServiceParams {

	private int mDefaultConnTimeout;
	private int mDefaultSendTimeout;
	private int mDefaultRecvTimeout;

	public int getDefaultConnTimeout() {
		return mDefaultConnTimeout;
	}

	public void setDefaultConnTimeout(int timeout) {
		mDefaultConnTimeout = timeout;
	}

	public int getDefaultSendTimeout() {
		return mDefaultSendTimeout;
	}

	public void setDefaultSendTimeout(int timeout) {
		mDefaultSendTimeout = timeout;
	}

	public int getDefaultRecvTimeout() {
		return mDefaultRecvTimeout;
	}

	public void setDefaultRecvTimeout(int timeout) {
		mDefaultRecvTimeout = timeout;
	}
}
