/*
 * Contract each login task implements: check for a cached token, optionally request an SMS code
 * and set the password, then log in for an ApiSession, with cancel to abort.
 */
package com.cn21.ecloud.accountops.tasks;

import com.cn21.ecloud.analysis.bean.DynamicPwdTaskResult;
import com.cn21.ecloud.netapi.ApiSession;

public interface LoginStrategy  {
    
	public abstract ApiSession login() throws Exception;
    
	public abstract boolean hasCachedToken() throws Exception ;
	
	public abstract DynamicPwdTaskResult getDynamicSmsCode() throws Exception;
	
	public abstract void setSmsPassword(String smsPassword);

	public abstract void cancel();

}
