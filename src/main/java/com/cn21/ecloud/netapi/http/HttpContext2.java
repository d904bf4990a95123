/*
 * setUrl stores a URL and parses its host and port once; the getters return these cached values.
 */
package com.cn21.ecloud.netapi.http;

import java.net.URI;

/**
 * 记录请求最后访问的URL，及其主机和端口
 */
public class HttpContext2 {
    private String url;
    private String host;
    private int port = -1;

    public void setUrl(String url) {
        this.url = url;
        try {
            URI uri = URI.create(url);
            host = uri.getHost();
            port = uri.getPort();
            if (port < 0) {
                port = "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
            }
        } catch (Exception e) {
            // A URL that URI.create rejects is still stored, but host becomes null and port -1.
            host = null;
            port = -1;
        }
    }

    public String getUrl() {
        return url;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
