/*
 * Maps a caught exception to a fixed negative integer code by testing its type in a chain of
 * instanceof checks. The first matching branch wins, and anything unmatched, including null,
 * yields -1.
 */
package com.cn21.ecloud.error;

import com.cn21.ecloud.netapi.exception.NetworkPortalException;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

public class NetErrorCodes {
	/**
	 * Checks run top to bottom, so their order decides the code. For example, a
	 * ConnectTimeoutException reaches the second branch and returns -1001.
	 */
	public static int toErrorCode(Exception e){
		// 检测网络异常
		if(e instanceof UnknownHostException) {
			return -1006;
		} else if(e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
			return -1001;
		} else if(e instanceof ConnectException || e instanceof NetworkPortalException) {
			return -1004;
		} else if(e instanceof MalformedURLException){
			return -1000;
		} else if(e instanceof SSLException) {
			return -1200;
		} else if(e instanceof ClientProtocolException) {
			return -1011;
		} else {
			return -1;
		}
	}
}
