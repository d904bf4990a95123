package com.cn21.push.entity;

/**
 * errorCode and errorMsg of a push server answer; 0 means success.
 */
public class BaseResult {
	public int errorCode;
	public String errorMsg;
}
