/*
 * Sends account requests: a client version check and an access-token login run without a session,
 * while user info and logout send the caller's ApiSession. Each method builds one request object
 * and passes it to the inherited execute together with that session or null, returning the parsed
 * result where there is one.
 */
package com.cn21.ecloud.netapi.download;

import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.netapi.AccountService;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.netapi.request.ClientVersionCheckRequest;
import com.cn21.ecloud.netapi.request.LoginByAccessToken;
import com.cn21.ecloud.netapi.request.UserInfoRequest;
import com.cn21.ecloud.netapi.request.UserLogout;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 账号服务：版本检查、用访问令牌换取会话
 */
public final class AccountServiceImpl extends AbstractNetService<ConnectionConfig> implements AccountService {

    /**
     * Connect, send and receive timeouts are 15, 20 and 30 seconds, written in milliseconds.
     * applyParams runs after the three setters, so the values it applies are the ones set here.
     */
    public AccountServiceImpl() {
        param = new ConnectionConfig();
        param.setDefaultConnTimeout(15 * 1000);
        param.setDefaultSendTimeout(20 * 1000);
        param.setDefaultRecvTimeout(30 * 1000);
        applyParams(param);
    }

    @Override
    public ClientVersionCheck checkClientVersion(String loginName, String clientType, String version, String clientSn,
            String model, String channelId, String clientParam, long md5Flag, long initiative)
            throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return execute(new ClientVersionCheckRequest(loginName, clientType, version, clientSn, model,
                channelId, clientParam, md5Flag, initiative), null);
    }

    @Override
    public ApiSession loginByAccessToken(String accessToken, String clientType, String version, String clientSn,
            String model, String osFamily, String osVersion, String networkAccessMode, String telecomsOperator,
            String channelId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // The session argument is null because this login is what produces the session; the
        // ApiSession returned by execute is handed back to the caller.
        return execute(new LoginByAccessToken(accessToken, clientType, version, clientSn, model, osFamily, osVersion,
                networkAccessMode, telecomsOperator, channelId), null);
    }

    /**
     * 用会话请求一次用户信息，会话失效时服务端返回错误
     */
    @Override
    public void getUserInfo(ApiSession session)
            throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        // The value returned by execute is not kept, so for the caller this call only matters by
        // whether it throws.
        execute(new UserInfoRequest(), session);
    }

    /**
     * 注销服务端会话
     */
    @Override
    public void logout(ApiSession session)
            throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        execute(new UserLogout(), session);
    }
}
