package com.cn21.sdk.family.netapi.bean;

/**
 * 网关响应：result 为结果码（0 成功），content 为 JSON 串形式的内容.
 */
public class GatewayMessage {
	public int result;
	public String content;
}
