/*
 * Builds authentication headers for API requests and HMAC-SHA1 signatures for other calls.
 * addSessionHeader sets SessionKey and a GMT Date header first, then signs the session key, HTTP
 * method, normalized path and that same Date value. The order matters because the signature must
 * cover the exact header being sent. A null session leaves the request untouched.
 */
package com.cn21.ecloud.netapi.network;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.NetApiConstants;
import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.service.SessionHolder;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 请求签名：用会话密钥对 会话Key、请求方法、请求路径和时间 做HMAC-SHA1，结果放在请求头里
 */
public class RequestSigner {

    /**
     * 加会话头：SessionKey、Date和Signature
     */
    public static void addSessionHeader(HttpRequestBase request, ApiSession session, String path) {
        // Session headers go first so that the signature reuses the Date string already set.
        applySessionHeaders(request, session, path);
        applySignatureHeaders(request, session, path);
    }

    /**
     * 与addSessionHeader相同，会话信息随请求一起发送
     */
    public static void addSessionParam(HttpRequestBase request, ApiSession session, String path) {
        addSessionHeader(request, session, path);
    }

    public static void applyRequestHeaders(HttpRequestBase request, ApiSession session, String path) {
        applySessionHeaders(request, session, path);
    }

    public static void signRequest(HttpRequestBase request, ApiSession session, String path) {
        applySignatureHeaders(request, session, path);
    }

    /**
     * 设置SessionKey和Date头; a request without a session (the client update's download, AppUpdater) goes without them
     */
    public static void applySessionHeaders(HttpRequestBase request, ApiSession session, String path) {
        if (session == null) {
            return;
        }
        request.setHeader(NetApiConstants.sessionKeyName, session.getSessionKey());
        // GMT with an English locale, so day and month names do not follow the device locale.
        request.setHeader("Date", formatGmtDate(new Date()));
    }

    /**
     * 用SessionKey和Date头计算签名，设置Signature头
     */
    public static void applySignatureHeaders(HttpRequestBase request, ApiSession session, String path) {
        if (session == null) {
            return;
        }
        Header dateHeader = request.getFirstHeader("Date");
        // Reusing an existing Date header keeps the signed text equal to what is sent.
        String date = dateHeader != null ? dateHeader.getValue() : formatGmtDate(new Date());
        if (dateHeader == null) {
            request.setHeader("Date", date);
        }
        // Example: key "k", GET and path "files/1" give
        // "SessionKey=k&Operate=GET&RequestURI=/files/1&Date=" plus the Date header.
        String data = "SessionKey=" + session.getSessionKey() + "&Operate=" + request.getMethod()
                + "&RequestURI=" + toRequestUri(path) + "&Date=" + date;
        request.setHeader("Signature", hmacSha1(data, session.getSessionSecret()));
    }

    /**
     * 手机动态密码请求的应用签名
     */
    public static String sign(String appKey, String mobile, String date, String appSecret) {
        String data = "AppKey=" + appKey + "&Mobile=" + mobile + "&Timestamp=" + date;
        return hmacSha1(data, appSecret);
    }

    /**
     * 图片预览地址的签名，用当前会话的密钥
     */
    public static String sign(long fileId, String size, long timestamp) {
        // Uses whatever session SessionHolder holds at the moment of the call.
        ApiSession session = SessionHolder.getInstance().getSession();
        String data = "fileId=" + fileId + "&size=" + size + "&timeStamp=" + timestamp;
        return hmacSha1(data, session != null ? session.getSessionSecret() : "");
    }

    public static String formatDateTime(long time) {
        // Uses the device's default time zone, unlike the GMT Date header.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /**
     * 把连接参数里的超时设置到HttpClient上
     */
    public static void applyParams(ConnectionConfig param, HttpClient client) {
        // Either argument being null makes this a no-op rather than an exception.
        if (param == null || client == null) {
            return;
        }
        HttpParams params = client.getParams();
        // Connect timeout and socket read timeout, both in milliseconds.
        HttpConnectionParams.setConnectionTimeout(params, param.getDefaultConnTimeout());
        HttpConnectionParams.setSoTimeout(params, param.getDefaultRecvTimeout());
    }

    private static String toRequestUri(String path) {
        if (path == null) {
            return "/";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            try {
                path = URI.create(path).getRawPath();
            } catch (IllegalArgumentException e) {
                // keep the given text
            }
        }
        if (path == null || path.length() == 0) {
            return "/";
        }
        return path.startsWith("/") ? path : "/" + path;
    }

    private static String formatGmtDate(Date date) {
        // A new formatter on each call keeps SimpleDateFormat, which is not thread-safe, from
        // being shared across threads.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    private static String hmacSha1(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((key == null ? "" : key).getBytes("UTF-8"), "HmacSHA1"));
            byte[] raw = mac.doFinal(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(raw.length * 2);
            for (byte b : raw) {
                // Each byte becomes two uppercase hex digits, so the 20-byte SHA-1 MAC yields 40
                // characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so callers declare no checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}
