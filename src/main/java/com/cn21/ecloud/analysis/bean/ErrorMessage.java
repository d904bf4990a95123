/*
 * Maps the server's res_code and res_message JSON keys; both start as empty strings rather than
 * null.
 */
package com.cn21.ecloud.analysis.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 错误信息描述
 */
public class ErrorMessage {
    @SerializedName(value = "res_code")
	public String _code;
    @SerializedName(value = "res_message")
	public String _message;

	public ErrorMessage(){
        _code = "";
        _message = "";
	}
}
