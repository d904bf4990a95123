/*
 * Carries the single applyStatus that CorpService's get and update apply-status calls return.
 */
package com.cn21.sdk.corp.netapi.bean;

import java.io.Serializable;

/**
 * 企业申请的状态.
 */
public class CorpApplyStatusResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public long applyStatus;
}
