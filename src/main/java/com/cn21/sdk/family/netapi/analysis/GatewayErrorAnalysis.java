/*
 * Formats a nonzero gateway result code as text; for example, 5 becomes "gateway error: 5".
 */
package com.cn21.sdk.family.netapi.analysis;

/**
 * 网关结果码的说明；0 表示成功，返回空串.
 */
public final class GatewayErrorAnalysis {

	private GatewayErrorAnalysis() {
	}

	public static String getErrorMesage(int result) {
		if (result == 0) {
			return "";
		}
		return "gateway error: " + result;
	}
}
