package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for the Sina Weibo SDK, which is not served (the code names it under short names): an access token: uid (Uu/fK), token (Uv/fL), refresh token (Uw/fM) and expiry time in
 * milliseconds (Ux/cC). It is valid while it has a token and has not expired.
 */
public class b {
    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    /** Reads a token from an authorisation's values. */
    public static b l(Bundle bundle) {
        b accessToken = new b();
        if (bundle != null) {
            accessToken.fK(bundle.getString("uid", ""));
            accessToken.fL(bundle.getString("access_token", ""));
            accessToken.fM(bundle.getString("refresh_token", ""));
            String expiresIn = bundle.getString("expires_in");
            if (!TextUtils.isEmpty(expiresIn) && TextUtils.isDigitsOnly(expiresIn)) {
                accessToken.cC(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
            }
        }
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }

    public String Uu() {
        return uid;
    }

    public String Uv() {
        return token;
    }

    public String Uw() {
        return refreshToken;
    }

    public long Ux() {
        return expiresTime;
    }

    public void fK(String uid) {
        this.uid = uid;
    }

    public void fL(String token) {
        this.token = token;
    }

    public void fM(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void cC(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
