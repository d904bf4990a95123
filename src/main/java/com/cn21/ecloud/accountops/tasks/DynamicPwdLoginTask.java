/*
 * Login strategy for SMS dynamic passwords. getDynamicSmsCode asks DynamicPwdService for a code
 * for the account, and the caller then supplies the received code through setSmsPassword. login
 * passes that stored value on, so setSmsPassword has to be called before login.
 */
package com.cn21.ecloud.accountops.tasks;

import com.cn21.ecloud.analysis.bean.DynamicPwdTaskResult;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.download.DynamicPwdService;
import com.cn21.ecloud.utils.NetworkUtils;

public class DynamicPwdLoginTask extends LoginTask {

    private final String accountName;
    private String smsPassword;

    public DynamicPwdLoginTask(String accountName) {
        super(RequestTaskFactory.REQUEST_DYNAMIC_PWD);
        this.accountName = accountName;
    }

    @Override
    public boolean hasCachedToken() {
        // Cached-token availability depends only on the global ctAuthReady flag.
        return ApplicationEx.ctAuthReady;
    }

    @Override
    public DynamicPwdTaskResult getDynamicSmsCode() throws Exception {
        return new DynamicPwdService().getDynamicPwd(accountName);
    }

    @Override
    public void setSmsPassword(String smsLoginPassword) {
        this.smsPassword = smsLoginPassword;
    }

    @Override
    public ApiSession login() throws Exception {
        return loginWithSmsPassword(smsPassword);
    }

	private ApiSession loginWithSmsPassword(String smsPassword) throws Exception {
		NetworkUtils.checkNetworkPortal();
		return null;
	}
}
