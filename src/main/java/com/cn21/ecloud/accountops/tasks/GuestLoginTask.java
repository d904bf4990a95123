/*
 * Guest login strategy: it never reports a cached token, and login runs the NetworkUtils portal
 * check before returning.
 */
package com.cn21.ecloud.accountops.tasks;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.utils.NetworkUtils;

public class GuestLoginTask extends LoginTask {
	public GuestLoginTask(){
		super(RequestTaskFactory.REQUEST_GUEST);
	}

	@Override
	public ApiSession login() throws Exception {
		NetworkUtils.checkNetworkPortal();
		return null;
	}

	@Override
	public boolean hasCachedToken() throws Exception {
		return false;
	}
}
