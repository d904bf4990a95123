/*
 * Stands in for an AccountService: the real service is created from ServicePool on the first call
 * and every call after that is forwarded to it. The debug log and URL recorder may be set before
 * or after that point; they are stored here and handed to the real service when it is created, or
 * at once if it already exists. Locking on this object guards the service field, and the field is
 * only assigned inside service(), so at most one real service is created per agent.
 */
package com.cn21.ecloud.netapi.download;

import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.logging.LogCollector;
import com.cn21.ecloud.netapi.AccountService;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.ServicePool;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.http.HttpContext2;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;

/**
 * 账号服务的代理：第一次调用时创建基础账号服务，之后的调用都交给它执行
 */
public final class AccountServiceAgent implements AccountService {
    private AccountService service;
    private LogCollector logCollector;
    private HttpContext2 httpContext;

    /**
     * Lazily creates the real service and gives it the log and recorder stored so far, so settings
     * made before the first call still reach it.
     */
    private synchronized AccountService service() {
        if (service == null) {
            service = ServicePool.getInstance().createBasicService();
            service.setDebugLog(logCollector);
            service.setUrlRecorder(httpContext);
        }
        return service;
    }

    @Override
    public ClientVersionCheck checkClientVersion(String loginName, String clientType, String version, String clientSn,
            String model, String channelId, String clientParam, long md5Flag, long initiative)
            throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return service().checkClientVersion(loginName, clientType, version, clientSn, model, channelId, clientParam,
                md5Flag, initiative);
    }

    @Override
    public ApiSession loginByAccessToken(String accessToken, String clientType, String version, String clientSn,
            String model, String osFamily, String osVersion, String networkAccessMode, String telecomsOperator,
            String channelId) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        return service().loginByAccessToken(accessToken, clientType, version, clientSn, model, osFamily, osVersion,
                networkAccessMode, telecomsOperator, channelId);
    }

    @Override
    public void getUserInfo(ApiSession session)
            throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        service().getUserInfo(session);
    }

    @Override
    public void logout(ApiSession session)
            throws ClientProtocolException, IOException, ECloudResponseException, CancellationException {
        service().logout(session);
    }

    @Override
    public LogCollector getDebugLog() {
        return logCollector;
    }

    @Override
    public HttpContext2 getUrlRecorder() {
        return httpContext;
    }

    /**
     * Synchronized with service(), so a log set while the service is being created is either
     * picked up there or applied here, and is not lost in between.
     */
    @Override
    public synchronized void setDebugLog(LogCollector debugLog) {
        logCollector = debugLog;
        if (service != null) {
            service.setDebugLog(debugLog);
        }
    }

    @Override
    public synchronized void setUrlRecorder(HttpContext2 urlRecorder) {
        httpContext = urlRecorder;
        if (service != null) {
            service.setUrlRecorder(urlRecorder);
        }
    }

    @Override
    public void abortService() {
        // Reads the field under the lock but calls abort after releasing it, so the abort call is
        // not made while holding this object's lock. Before any call has created the service there
        // is nothing to abort, and none is created here.
        AccountService current;
        synchronized (this) {
            current = service;
        }
        if (current != null) {
            current.abortService();
        }
    }

    @Override
    public Header[] getLastResponseHeaders(String headerName) {
        AccountService current;
        synchronized (this) {
            current = service;
        }
        // Before the first call has created the service, an empty array is returned rather than
        // null.
        return current != null ? current.getLastResponseHeaders(headerName) : new Header[0];
    }
}
