/*
 * Carries the result of a client version check and classifies its upgrade string: "0" or "99"
 * means an update is needed, and only "99" makes it forced.
 */
package com.cn21.sdk.corp.netapi.bean;

import java.io.Serializable;

public class ClientVersionCheck implements Serializable {

	private static final long serialVersionUID = 1L;

	public String clientVersion;

	public String upgrade;

	public String upgradeTip;

	public String downloadUrl;
	
	public long installFileSize;
	
	public String md5;

	public boolean needUpdated() {
		return "0".equals(upgrade) || "99".equals(upgrade);
	}

	public boolean isForceUpdate() {
		return "99".equals(upgrade);
	}
}
