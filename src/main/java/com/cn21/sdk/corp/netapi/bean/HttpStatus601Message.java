/*
 * waitingTime keeps -1 unless a value is set, so -1 means none was given.
 */
package com.cn21.sdk.corp.netapi.bean;

import java.io.Serializable;

/**
 * 601 状态（需等待）的响应：建议等待的时间.
 */
public class HttpStatus601Message implements Serializable {
	private static final long serialVersionUID = 1L;

	public long waitingTime = -1;
}
