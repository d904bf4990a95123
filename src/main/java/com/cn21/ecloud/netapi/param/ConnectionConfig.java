/*
 * Mutable holder of three timeouts in milliseconds, defaulting to 15, 20 and 30 seconds for
 * connect, send and receive.
 */
package com.cn21.ecloud.netapi.param;

/**
 * 网络服务的连接参数，超时单位为毫秒
 */
public class ConnectionConfig {
    private int defaultConnTimeout = 15000;
    private int defaultSendTimeout = 20000;
    /**
     * RequestSigner.applyParams sets this value as the socket read timeout, and the connect value
     * as the connect timeout, on an HttpClient.
     */
    private int defaultRecvTimeout = 30000;

    public int getDefaultConnTimeout() {
        return defaultConnTimeout;
    }

    public void setDefaultConnTimeout(int defaultConnTimeout) {
        this.defaultConnTimeout = defaultConnTimeout;
    }

    public int getDefaultSendTimeout() {
        return defaultSendTimeout;
    }

    public void setDefaultSendTimeout(int defaultSendTimeout) {
        this.defaultSendTimeout = defaultSendTimeout;
    }

    public int getDefaultRecvTimeout() {
        return defaultRecvTimeout;
    }

    public void setDefaultRecvTimeout(int defaultRecvTimeout) {
        this.defaultRecvTimeout = defaultRecvTimeout;
    }
}
