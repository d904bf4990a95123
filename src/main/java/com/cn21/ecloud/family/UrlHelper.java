/*
 * Builds URLs for the web views. buildSessionUrl wraps a target URL in a session-key redirect on
 * the site named by the office_web_site resource. appendParam inserts a query parameter before any
 * fragment.
 */
package com.cn21.ecloud.family;

import android.text.TextUtils;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.service.SessionHolder;

import java.net.URLEncoder;

public class UrlHelper {
    public static String buildSessionUrl(String realUrl) {
        StringBuilder sb = new StringBuilder();
        String loadUrl = ApplicationEx.application.getString(R.string.office_web_site);
        ApiSession session = SessionHolder.getInstance().getSession();
        try {
            // With no session or no session key, the target URL is returned unchanged.
            if (session == null || TextUtils.isEmpty(session.getSessionKey())) {
                sb.append(realUrl);
            } else {
                // For example, target a?b=1 with key K becomes
                // site?sessionKey=K&redirectUrl=a%3Fb%3D1, with the whole target URL-encoded.
                sb.append(loadUrl).append("?sessionKey=").append(session.getSessionKey()).append("&redirectUrl=");
                // A null target leaves redirectUrl empty.
                if (realUrl != null) {
                    sb.append(URLEncoder.encode(realUrl, "utf-8"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If encoding fails, the method returns an empty string instead of a partial URL.
            sb = new StringBuilder();
        }

        // the built url carries the session key, so only the target url is logged
        Logger2.d("UrlHelper", String.valueOf(realUrl));
        return sb.toString();
    }

    /**
     * The URL is returned unchanged if any argument is null or empty. The separator is "?" when
     * the URL has no "?". It is empty when the URL has a "?" but no "=". It is "&" when the URL
     * has both.
     */
    public static String appendParam(String url, String appendKey, String appendValue) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(appendKey)
                && !TextUtils.isEmpty(appendValue)) {
            String paramChar = "?";
            if (url.contains(paramChar) && !url.contains("=")) {
                paramChar = "";
            } else if (url.contains("?") && url.contains("=")) {
                paramChar = "&";
            }
            // A fragment must stay last, so the parameter goes before "#". For example, a#top with
            // k and v gives a?k=v#top.
            if (url.contains("#")) {
                int idx = url.indexOf("#");
                String s1 = url.substring(0, idx);
                String s2 = url.substring(idx, url.length());

                url = s1 + paramChar + appendKey + "=" + appendValue + s2;
            } else {
                url += paramChar + appendKey + "=" + appendValue;
            }
        }
        return url;
    }
}
