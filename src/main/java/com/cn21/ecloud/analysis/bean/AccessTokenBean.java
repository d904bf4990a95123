/*
 * Holds an OAuth 2.0 access token, its refresh token and an expiry value.
 */
package com.cn21.ecloud.analysis.bean;

/**
 * OAuth2.0的认证方式中使用accessToken的情况
 */
public class AccessTokenBean {
    public String accessToken;    //访问令牌
    public String refreshToken;    //刷新令牌
    public long expiresIn;  //accessToken过期时间
}
