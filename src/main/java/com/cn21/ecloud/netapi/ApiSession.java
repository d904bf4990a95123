/*
 * Carries one login's session data for signing requests: name, key, secret, keep-alive and an
 * optional access token, plus a creation time and an expired flag. No method clears the flag once
 * setExpired has set it, so isAvailable stays false for that object from then on. copy builds a
 * separate object carrying every field, including createTime and the flag.
 */
package com.cn21.ecloud.netapi;

import java.io.Serializable;

/**
 * 登录后的会话：登录名、会话密钥和过期信息，请求签名时使用
 */
public class ApiSession implements Serializable {
    private static final long serialVersionUID = 1L;

    private String loginName;
    private String sessionKey;
    private String sessionSecret;
    private int keepAlive;
    private String eAccessToken;
    private long createTime;
    private boolean expired;

    public ApiSession(String loginName, String sessionKey, String sessionSecret, int keepAlive) {
        this.loginName = loginName;
        this.sessionKey = sessionKey;
        this.sessionSecret = sessionSecret;
        this.keepAlive = keepAlive;
        // createTime is taken when the object is built; copy then overwrites it, so a copy reports
        // the original's creation time rather than its own.
        this.createTime = System.currentTimeMillis();
    }

    public String getLoginName() {
        return loginName;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getSessionSecret() {
        return sessionSecret;
    }

    public int getKeepAlive() {
        return keepAlive;
    }

    public String geteAccessToken() {
        return eAccessToken;
    }

    public void seteAccessToken(String eAccessToken) {
        this.eAccessToken = eAccessToken;
    }

    public void setExpired() {
        expired = true;
    }

    /**
     * 会话有密钥且未被标记过期时可用
     */
    public boolean isAvailable() {
        return !expired && sessionKey != null && sessionKey.length() > 0;
    }

    /**
     * 复制一份会话，原会话之后被清除或标记过期时副本不受影响
     */
    public ApiSession copy() {
        ApiSession session = new ApiSession(loginName, sessionKey, sessionSecret, keepAlive);
        session.eAccessToken = eAccessToken;
        session.createTime = createTime;
        session.expired = expired;
        return session;
    }
}
