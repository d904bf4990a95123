/*
 * An IOException with a fixed message, so callers that catch IOException also catch the portal
 * case.
 */
package com.cn21.ecloud.netapi.exception;

import java.io.IOException;

/**
 * 当前网络需要先在门户页认证（如未登录的公共WiFi），请求无法到达服务器
 */
public class NetworkPortalException extends IOException {
    private static final long serialVersionUID = 1L;

    public NetworkPortalException() {
        super("Network portal authentication required");
    }
}
