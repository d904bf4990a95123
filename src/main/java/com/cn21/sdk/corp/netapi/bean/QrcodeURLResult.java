/*
 * Holds the one address string returned by CorpService.getUserApplyURL.
 */
package com.cn21.sdk.corp.netapi.bean;

import java.io.Serializable;

/**
 * 成员申请加入企业的二维码地址.
 */
public class QrcodeURLResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public String qrcodeURL;
}
