/*
 * Builds a GetDynamicPwd request for the given mobile number and runs it through the inherited
 * execute with a null session, returning the parsed task result. Connect, send and receive
 * timeouts are 15, 20 and 30 seconds.
 */
package com.cn21.ecloud.netapi.download;

import com.cn21.ecloud.analysis.bean.DynamicPwdTaskResult;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.netapi.request.GetDynamicPwd;

import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * 请求把动态密码发到手机，登录前使用，不需要会话
 */
public final class DynamicPwdService extends AbstractNetService<ConnectionConfig> {

    public DynamicPwdService() {
        param = new ConnectionConfig();
        param.setDefaultConnTimeout(15 * 1000);
        param.setDefaultSendTimeout(20 * 1000);
        param.setDefaultRecvTimeout(30 * 1000);
        applyParams(param);
    }

    public DynamicPwdTaskResult getDynamicPwd(String mobile)
            throws ECloudResponseException, IOException, CancellationException {
        return execute(new GetDynamicPwd(mobile), null);
    }
}
