/*
 * Username-and-password login strategy. hasCachedToken follows the global ctAuthReady flag, and
 * login runs the NetworkUtils portal check before returning.
 */
package com.cn21.ecloud.accountops.tasks;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.utils.NetworkUtils;

public class PasswordLoginTask extends LoginTask {
    @SuppressWarnings("unused")
	private final String username;
    @SuppressWarnings("unused")
	private final String password;
    public PasswordLoginTask(String username, String password) {
        super(RequestTaskFactory.REQUEST_USERNAME_PASSWORD);
        this.username = username;
        this.password = password;
    }

    @Override
    public boolean hasCachedToken() throws Exception {
        return ApplicationEx.ctAuthReady;
    }

	@Override
	public ApiSession login() throws Exception {
		NetworkUtils.checkNetworkPortal();
		return null;
	}


}
