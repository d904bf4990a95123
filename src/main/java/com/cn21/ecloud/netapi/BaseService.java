/*
 * Sets out the members that every service shares: getting and setting a LogCollector and an
 * HttpContext2, aborting the current work, and reading the headers of the last response by name.
 */
package com.cn21.ecloud.netapi;

import com.cn21.ecloud.logging.LogCollector;
import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.netapi.http.HttpContext2;

import org.apache.http.Header;

public interface BaseService<ServParam extends ConnectionConfig> {
	
	public LogCollector getDebugLog();
	
	public HttpContext2 getUrlRecorder();
	
	public void setDebugLog(LogCollector debugLog);
	
	public void setUrlRecorder(HttpContext2 urlRecorder);
	
	public void abortService();
	
	public Header[] getLastResponseHeaders(String headerName);
	
}
