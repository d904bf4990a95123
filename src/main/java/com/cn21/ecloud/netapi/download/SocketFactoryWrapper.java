/*
 * Holds one Apache HttpClient socket factory chosen at construction: the SSL factory for https, or
 * the plain one for http. Callers read it through getFactory until close.
 */
package com.cn21.ecloud.netapi.download;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 为一个网络服务持有http或https的SocketFactory，服务中断时关闭
 */
class SocketFactoryWrapper {
    /**
     * Null after close, and nothing sets it again, so getFactory then returns null.
     */
    private SocketFactory factory;

    SocketFactoryWrapper(boolean ssl) throws KeyStoreException, NoSuchAlgorithmException, CertificateException,
            IOException, KeyManagementException, UnrecoverableKeyException {
        if (ssl) {
            factory = SSLSocketFactory.getSocketFactory();
        } else {
            factory = PlainSocketFactory.getSocketFactory();
        }
    }

    SocketFactory getFactory() {
        return factory;
    }

    /**
     * Drops the reference only; no socket is closed here.
     */
    void close() {
        factory = null;
    }
}
