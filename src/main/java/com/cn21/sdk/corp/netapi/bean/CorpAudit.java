/*
 * Holds the single auditStatus returned by CorpService.getCorpAuditStatus.
 */
package com.cn21.sdk.corp.netapi.bean;

import java.io.Serializable;

/**
 * 企业审核的状态.
 */
public class CorpAudit implements Serializable {
	private static final long serialVersionUID = 1L;

	public long auditStatus;
}
