/*
 * Builds HMAC-SHA1 signatures and the HTTP headers that carry them for the family-cloud API. Each
 * signer joins fixed name=value pairs with "&" in a fixed order and hashes the result with a
 * secret through CodecUtil.hmacsha1. The header helpers choose the secret and the time value
 * (session, app or gateway) and set the signature next to the values the server needs to rebuild
 * it. Session headers on HttpRequestBase use a server time estimated from the last response date
 * held in FamilyConfig. The HttpURLConnection variant uses the local clock.
 */
package com.cn21.sdk.family.netapi.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.param.BasicServiceParams;
import com.cn21.sdk.family.utils.CodecUtil;
import com.cn21.sdk.util.DLog;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public final class HelperUtil {
    /**
     * Signs the string "<FamilyConfig.SessionKey>=key&Operate=method&RequestURI=/path&Date=time"
     * with the session secret. Field order and names must match what the server rebuilds.
     */
    public static String getSignatrue(String reqURI, String sessionKey, String sessionSecret, String operate, String time) {
        StringBuilder str = new StringBuilder();
        str.append(FamilyConfig.SessionKey + "=");
        str.append(sessionKey);
        str.append("&Operate=");
        str.append(operate);
        // The path is normalised to start with a slash, so "a/b" and "/a/b" both give
        // "RequestURI=/a/b" and the same signature.
        if (reqURI.startsWith("/")) {
            str.append("&RequestURI=");
        }
        else {
            str.append("&RequestURI=/");
        }
        str.append(reqURI);
        str.append("&Date=");
        str.append(time);
        // Only the plaintext is logged, never the secret.
        DLog.v("httpSignature", str.toString());
        return CodecUtil.hmacsha1(str.toString(), sessionSecret);
    }
    
    // 登录名和密码签名
    public static String getAppSignature(String appKey, String appScerect, String loginName, String pwd, String date) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AppKey=" + appKey);
        stringBuilder.append("&LoginName=" + loginName);
        stringBuilder.append("&Password=" + pwd);
        stringBuilder.append("&Date=" + date);
        String sign = CodecUtil.hmacsha1(stringBuilder.toString(), appScerect);
        // 日志中不输出密码
        DLog.d("AppSignature:", "AppKey=" + appKey + "&LoginName=" + loginName + "&Password=***&Date=" + date);
        return sign;
    }
    
    /**
     * Field names here are lower-case and in a fixed order; for example, appKey "k" and timeStamp
     * 100 give "appKey=k&timestamp=100".
     */
    public static String getAppSignature(String appKey, String appSecret, long timeStamp) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("appKey=" + appKey);
        stringBuilder.append("&timestamp=" + String.valueOf(timeStamp));
        String signature = CodecUtil.hmacsha1(stringBuilder.toString(), appSecret);
        DLog.d("appSignature:", stringBuilder.toString());
        return signature;
    }
    /**
     * @Description:应用接口签名
     * @Param appKey
     * @Param appScerect
     * @Param operate
     * @Param resURI
     * @Param timeStamp
     * @Return
     */
    public static String getAppSignature(String appKey, String appScerect, String operate, String resURI, long timeStamp) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("AppKey=" + appKey);
        stringBuilder.append("&Operate=");
        stringBuilder.append(operate);
        // The same leading-slash normalisation as getSignatrue, so callers may pass the path with
        // or without "/".
        if (resURI.startsWith("/")) {
            stringBuilder.append("&RequestURI=");
        }
        else {
            stringBuilder.append("&RequestURI=/");
        }
        stringBuilder.append(resURI);
        // When called from addAppHeaders the timestamp is in seconds, and the same value goes into
        // the Timestamp header.
        stringBuilder.append("&Timestamp=" + String.valueOf(timeStamp));
        String sign = CodecUtil.hmacsha1(stringBuilder.toString(), appScerect);
        DLog.d("appSignature:", stringBuilder.toString());
        return sign;
    }    

    /**
     * The date is computed once and used for both the signature and the Date header, so the server
     * can rebuild the exact string that was signed.
     */
    public static void addSessionHeader(HttpRequestBase httpReq, Session session, String requestUri) {
        String date = syncServerDate();
        String sessionKey = session.getSessionKey();
        httpReq.setHeader(FamilyConfig.SessionKey, sessionKey);
        // The HTTP method, e.g. "GET", becomes the Operate field, so the method must already be
        // set on httpReq.
        httpReq.setHeader("Signature", getSignatrue(requestUri, sessionKey, session.getSessionSecret(), httpReq.getMethod(), date));
        httpReq.setHeader("Date", date);
    }

    /**
     * Unlike the HttpRequestBase overload, this uses the device clock directly, without the
     * server-time correction in syncServerDate.
     */
    public static void addSessionHeader(HttpURLConnection urlConn, Session session, String requestUri) {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String sdate = format.format(date);
        String sessionKey = session.getSessionKey();
        urlConn.setRequestProperty(FamilyConfig.SessionKey, sessionKey);
        urlConn.setRequestProperty("Signature", getSignatrue(requestUri, sessionKey, session.getSessionSecret(), urlConn.getRequestMethod(), sdate));
        urlConn.setRequestProperty("Date", sdate);
    }
    
    public static void applyServiceParams(BasicServiceParams srvPars, HttpClient httpClient) {
        int connTimeout = srvPars.getDefaultConnTimeout();
        int sendTimeout = srvPars.getDefaultSendTimeout();
        int recvTimeout = srvPars.getDefaultRecvTimeout();
        HttpParams param = httpClient.getParams();
        param.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connTimeout);
        // A single socket timeout covers both directions, so the larger of the two wins; for
        // example, send 30000 and receive 60000 give SO_TIMEOUT 60000.
        param.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, sendTimeout > recvTimeout ? sendTimeout : recvTimeout);
    }
    
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String formatDateTime(long timeStamp) {
        // timeStamp is milliseconds since the epoch and is formatted in the device's default time
        // zone.
        return (String) DateFormat.format("yyyy-MM-dd kk:mm:ss", timeStamp);
    }
    
    /**
     * @Description:网关命令签名
     * @Param command 网关命令
     * @Param timeStamp 时间
     * @Param key 密钥
     * @Return
     */
    public static String getGatewaySignature(int command, long timeStamp, String key) {

        StringBuilder stringBuilder = new StringBuilder();

        // The string signed is "command=N&timestamp=T"; for example, command 5 and timeStamp 1000
        // give "command=5&timestamp=1000".
        stringBuilder.append("command=" + command);
        stringBuilder.append("&timestamp=" + timeStamp);

        String sign = CodecUtil.hmacsha1(stringBuilder.toString(), key);

        DLog.v("Signature", stringBuilder.toString());

        return sign;
    }
    
    public static void addGatewayHeader(HttpRequestBase httpReq, int command) {

        // The time is in whole seconds, and the same value is both sent in the header and signed.
        long timeStamp = System.currentTimeMillis() / 1000;

        httpReq.setHeader("timestamp", String.valueOf(timeStamp));

        // Gateway commands are signed with a fixed key string rather than a session or app secret.
        String signature = getGatewaySignature(command, timeStamp, "GATEWAY_SECRET_PLACEHOLDER");
        httpReq.setHeader("appSignature", signature);
        httpReq.setHeader("version", "2.1");
    }

    /**
     * @Description: 资源请求签名，appKey或appScerect为空时使用默认配置
     * @Param httpReq
     * @Param appKey
     * @Param appScerect
     * @Param resourceURL
     * @Return void
     */
    public static void addAppHeaders(HttpRequestBase httpReq, String appKey, String appScerect, String resourceURL) {
        long timeStamp = System.currentTimeMillis() / 1000;
        // Both values must be non-empty to be used. If either is empty, both are replaced by the
        // FamilyConfig pair, so a caller key is never mixed with the default secret.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appScerect)) {
            httpReq.setHeader("AppKey", appKey);

            String appSignature = HelperUtil.getAppSignature(appKey, appScerect, httpReq.getMethod(), resourceURL, timeStamp);
            httpReq.setHeader("AppSignature", appSignature);
        } else {
            httpReq.setHeader("AppKey", FamilyConfig.AppKey);
            String appSignature = HelperUtil.getAppSignature(FamilyConfig.AppKey, FamilyConfig.AppSecret, httpReq.getMethod(), resourceURL, timeStamp);
            httpReq.setHeader("AppSignature", appSignature);
        }

        // The Timestamp header repeats the exact value that was signed, which the server needs to
        // check the signature.
        httpReq.setHeader("Timestamp", String.valueOf(timeStamp));
    }

    /**
     * The preview signature covers FamilyId, a fixed Operate=GET, FileId, Size and TimeStamp in
     * that order. No RequestURI is included.
     */
    public static String getAppSingatureByPreview(long familyId, long fileId, String size, String appScerect, long timeStamp) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("FamilyId=" + familyId);
        stringBuilder.append("&Operate=GET");
        stringBuilder.append("&FileId=" + fileId);
        stringBuilder.append("&Size=" + size);
        stringBuilder.append("&TimeStamp=" + timeStamp);
        DLog.v("httpSignature", stringBuilder.toString());
        return CodecUtil.hmacsha1(stringBuilder.toString(), appScerect);
    }

    /**
     * Estimates the server's current time as the last response Date plus the time elapsed since it
     * was recorded. For example, a stored 12:00:00 GMT with 5000 ms elapsed gives 12:00:05 GMT.
     * The local clock is used when nothing is stored or the stored string cannot be parsed.
     */
    private static String syncServerDate(){
    	SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        Date date = new Date();
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String currentServerDate = format.format(date);
        
        String pre_http_resp_date =FamilyConfig.pre_http_resp_date;
        // elapsedRealtime is a monotonic clock, so changes to the device's wall clock do not
        // affect the computed distance.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long distance = elapsedRealtime - FamilyConfig.pre_elapsed_time;
        
        if(!TextUtils.isEmpty(pre_http_resp_date)){
            Date currentDateInfo = null;
            
            try {
                // The deprecated Date(String) parser may throw on a malformed stored date; the
                // catch below then falls back to the local-clock value already formatted.
                Date preHttpRespDate = new Date(pre_http_resp_date);
                long newDateTime = preHttpRespDate.getTime() + distance;
                currentDateInfo = new Date(newDateTime);
            } catch (Exception e) {
                currentDateInfo = null;
                e.printStackTrace();
            }        
            
            if(null!=currentDateInfo){//使用根据上次响应时间计算出的服务器时间
                try {
                    format.setTimeZone(TimeZone.getTimeZone("GMT"));
                    currentServerDate= format.format(currentDateInfo);                
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        return currentServerDate;
    }
}
