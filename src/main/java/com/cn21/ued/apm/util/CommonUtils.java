/*
 * Static helpers used across the SDK: string and map checks, IP and digit validation, HMAC-SHA1
 * signing to lower-case hex, map-to-JSON conversion, time formatting and parsing, stack-trace
 * capture and screen-size measurement. The server-time helpers share GlobalState.serverTimeOffset.
 * syncServerTime sets it, and getServerTimeMillis, adjustToServerTime and formatTime add it to
 * local millisecond values. getScreenInches caches its result in GlobalState.screenInches and
 * copies it to AppInfo. Many helpers catch their own failures, log the trace through
 * stackTraceToString and TraceLog, and return a fallback value instead of throwing.
 */
package com.cn21.ued.apm.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.cn21.ued.apm.state.AppInfo;
import com.cn21.ued.apm.state.GlobalState;
import com.cn21.ued.apm.util.logging.TraceLog;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    private static final char[] HEX_DIGITS_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    private static String TAG = "uxSDK";

    /**
     * is known value.
     */
    public static boolean isKnownValue(String value) {
        // Returns false for null and for the three sentinel strings NO_PERMISSION, NO_NET and
        // UNKNOWN. The comparison is exact and case-sensitive, so "unknown" in lower case counts
        // as a known value.
        if ((value != null) && (!"NO_PERMISSION".equals(value))
                && (!"NO_NET".equals(value))
                && (!"UNKNOWN".equals(value))) {
            return true;
        }
        return false;
    }

    /**
     * is valid IP address.
     *
     * @param ipAddressString specified IP address String
     */
    public static boolean isValidIp(String ipAddressString) {
        String regex = "^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])\\.){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(ipAddressString);
        return m.matches();
    }

    /**
     * is numeric
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Empty input is already rejected above, so the '*' quantifier here in effect requires one
        // or more ASCII digits. Signs, spaces and decimal points fail, so "-1" and "1.5" return
        // false.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        if (!matcher.matches()) {
            return false;
        }
        return true;
    }

    /**
     * is null or blank string.
     *
     * @param str specified string
     */
    public static boolean isNullOrBlank(String str) {
        if (str == null) {
            return true;
        }
        // trim strips every leading and trailing character at or below U+0020, so a string holding
        // only spaces, tabs or newlines counts as blank.
        if (str.trim().length() < 1) {
            return true;
        }
        return false;
    }

    /**
     * 解密
     */
    public static String decrypt(String result, String serverKey) throws Exception {
        // Delegates to TextCodec keyed with serverKey, and any exception from it reaches the
        // caller.
        TextCodec textCodec = new TextCodec();
        textCodec.setKey(serverKey);
        return textCodec.decode(result);
    }

    /**
     * HMAC-SHA1 as lower-case hex
     */
    public static String hmacSha1(String data, String key) throws Exception {
        // Stays empty if anything in the try block throws, so callers see an empty string on
        // failure rather than an exception.
        String result = "";
        try {
            // 生成一个HMAC-SHA1的密钥
            byte[] hmacSha1_byte = key.getBytes();
            // Both the key and the data are turned into bytes with the platform default charset,
            // so the digest matches only a peer that encodes the same way.
            SecretKeySpec signingKey = new SecretKeySpec(hmacSha1_byte, "HmacSHA1");
            // 生成一个指定 Mac 算法 的 Mac 对象
            Mac mac = Mac.getInstance("HmacSHA1");
            // 用给定密钥初始化 Mac 对象
            mac.init(signingKey);
            // 完成 Mac 操作
            byte[] rawHmac = mac.doFinal(data.getBytes());

            StringBuilder hexDigest = new StringBuilder();
            // HMAC-SHA1 yields 20 bytes, and each becomes two hex characters, giving a
            // 40-character digest.
            for (byte byteItem : rawHmac) {
                hexDigest.append(toHexPair(byteItem));
            }
            result = hexDigest.toString();

        } catch (Throwable tr) {
            String errorInfo = stackTraceToString(tr);
            TraceLog.logError(TAG, errorInfo);
        }
        return result;
    }

    /**
     * Turns one byte into two lower-case hex characters, high nibble first.
     */
    private static String toHexPair(byte b) {

        String result = "";
        try {
            // 用来将字节转换成 16 进制表示的字符
            char hexArray[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                    'a', 'b', 'c', 'd', 'e', 'f'};

            char[] hexChars = new char[2];
            // The byte is sign-extended here, so (byte)0xAB becomes 0xFFFFFFAB. The 0x0F masks
            // below drop the extra bits, so the shifted value gives 0xA and the low mask gives
            // 0xB, producing "ab".
            int unsignedByte = b;
            // & 运算是 0 1元素对应的进行相与操作，hexArray['1','A']选择元素，15 即 0F
            hexChars[0] = hexArray[(unsignedByte >>> 4) & 0x0F];
            hexChars[1] = hexArray[unsignedByte & 0x0F];
            result = new String(hexChars);

        } catch (Throwable tr) {
            String errorInfo = stackTraceToString(tr);
            TraceLog.logError(TAG, errorInfo);
        }
        return result;
    }

    /**
     * 转 json
     */
    public static String toJsonString(Map data) {
        String result = "";

        try {
            JSONObject object = new JSONObject();
            for (Object entry : data.entrySet()) {
                try {
                    // Each entry is put on its own, so a value JSONObject rejects (such as a
                    // non-finite number) is logged and skipped while the rest are kept. A null map
                    // or a null key throws outside the inner catch, and the method then returns an
                    // empty string.
                    object.put(((Map.Entry) entry).getKey().toString(), ((Map.Entry) entry).getValue());
                } catch (JSONException e) {
                    TraceLog.logError(TAG, "getJsonString:" + stackTraceToString(e));
                }
            }
            result = object.toString();
        } catch (Throwable tr) {
            TraceLog.logError(TAG, "getJsonString:" + stackTraceToString(tr));
        }
        return result;
    }

    /**
     * trim and strip control characters, or return the default when empty
     */
    public static String cleanString(String strInput, String defaule) {

        // Only null or zero-length input gets the default. Whitespace-only input passes this check
        // and comes back as an empty string after trimming.
        if (strInput == null || strInput.length() == 0) {
            return defaule;
        }
        strInput = strInput.trim();
        // Removes carriage returns, line feeds, tabs, backspaces and form feeds anywhere in the
        // text, not just at the ends, so "a\tb" becomes "ab".
        strInput = strInput.replaceAll("\r|\n|\t|\b|\f", "");
        return strInput;
    }

    /***
     * 转换时间戳
     */
    public static String formatTime(long timeMillis) {
        // Builds a new formatter per call, fixed to GMT+8 with a millisecond field. The input is
        // shifted by the server offset first, so with offset 0 an input of 0 millis prints hour 08
        // because of the +8 zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Date date = new Date(GlobalState.serverTimeOffset + timeMillis);
        return sdf.format(date);
    }

    /**
     * 判断map是否为空
     */
    public static boolean isMapEmpty(Map map) {
        boolean flag = true;
        try {
            // A null map or a map with no entries yields true. If querying the map throws, the
            // failure is logged and true is returned.
            if (map != null && map.entrySet().size() != 0)
                flag = false;
        } catch (Exception e) {
            String errorInfo = stackTraceToString(e);
            TraceLog.logError("uxSDK", errorInfo);
        } catch (Throwable t) {
            String errorInfo = stackTraceToString(t);
            TraceLog.logError("uxSDK", errorInfo);
        }
        return flag;
    }

    /**
     * 是否为空字符串
     */
    public static boolean isBlankText(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * 字节数组是否为空
     */
    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;

    }

    /**
     * 去除字符串前后空格
     */
    public static String trimOrKeep(String text, String defaultValue) {
        String result = defaultValue;
        try {
            // Unlike cleanString, this only trims. Null or zero-length text returns defaultValue,
            // while whitespace-only text returns an empty string.
            if (text != null && text.length() != 0)
                result = text.trim();
        } catch (Exception e) {
            String errorInfo = stackTraceToString(e);
            TraceLog.logError("uxSDK", errorInfo);
        } catch (Throwable t) {
            String errorInfo = stackTraceToString(t);
            TraceLog.logError("uxSDK", errorInfo);
        }
        return result;
    }

    /***
     * 获取系统时间(动态时间戳)
     */
    public static long getServerTimeMillis() {
        // Local clock plus the server-minus-client offset kept in GlobalState.serverTimeOffset. The
        // offset is 0 until syncServerTime succeeds.
        return System.currentTimeMillis() + GlobalState.serverTimeOffset;
    }

    /***
     * 动态时间戳
     */
    public static long adjustToServerTime(Long timeMillis) {
        // timeMillis is unboxed, so a null argument throws NullPointerException. The result is the
        // local time moved onto the server clock.
        return timeMillis + GlobalState.serverTimeOffset;
    }

    /***
     * 同步系统时间
     */
    public static void syncServerTime(String strTime) {
        // The offset is written at the end and stays 0 on any failure. A bad or null time string
        // therefore resets GlobalState.serverTimeOffset to 0 instead of keeping the earlier value.
        long l = 0;
        try {
            // Parses English day and month names followed by a zone field, the layout of an HTTP
            // Date header.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z",
                    Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            Date date = sdf.parse(strTime);
            // This is server time minus local time. If the parsed instant is 1,000,500 ms and the
            // local clock reads 1,000,000 ms, the offset becomes 500, which the other helpers add
            // to local times.
            l = date.getTime() - System.currentTimeMillis();
        } catch (ParseException pe) {
            TraceLog.logError(TAG, "ParseException:" + stackTraceToString(pe));
        } catch (AssertionError e) {
            TraceLog.logError(TAG, "AssertionError:" + stackTraceToString(e));
        } catch (Throwable t) {
            TraceLog.logError(TAG, "Throwable:" + stackTraceToString(t));
        }
        // Logs the previous offset, because the assignment comes after this line.
        TraceLog.logDebug(TAG, "------> UedApplicaionData.deltaBetweenServerAndClientTime :" + GlobalState.serverTimeOffset);
        GlobalState.serverTimeOffset = l;
    }

    /**
     * *yyyyMMddHHmmss *
     */
    @SuppressLint("SimpleDateFormat")
    public static long parseTimeStringToLong(String time) {
        long ret = 0;

        try {
            // Uses the device default time zone, unlike formatTime's fixed GMT+8. An unparseable
            // string is logged and yields 0.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = sdf.parse(time);
            ret = date.getTime();
        } catch (ParseException e) {
            TraceLog.logError(TAG, "createTimeStringForLong出错\n" + e);
        }
        return ret;
    }

    /**
     * *yyyyMMddHHmmss *
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatLongToTimeString(String createTimeLong) {
        String ret = null;
        try {
            // Long.valueOf rejects non-decimal text with NumberFormatException, which is caught so
            // the method returns null. The output drops milliseconds and uses the device default
            // zone, like parseTimeStringToLong.
            Long tt = Long.valueOf(createTimeLong);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            ret = sdf.format(new Date(tt));
        } catch (Exception e) {
            TraceLog.logError(TAG, "createTimeStringLongForString出错\n" + e);
        }
        return ret;
    }

    /**
     * stack trace to text
     */
    public static String stackTraceToText(Throwable t) {
        // Only IOException is caught, so a null Throwable lets the NullPointerException from
        // printStackTrace reach the caller.
        StringWriter writer = new StringWriter();
        try {
            PrintWriter pw = new PrintWriter(writer, true);
            t.printStackTrace(pw);
            pw.flush();
            pw.close();
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Closing a StringWriter does not discard its buffer, so the collected trace is still
        // returned.
        return writer.toString();
    }


    /**
     * stack trace to text, swallowing any failure while writing it
     */
    public static String stackTraceToString(Throwable t) {
        StringWriter writer = new StringWriter();
        // Catches every Throwable, so a null argument or a failure while printing returns whatever
        // text was written so far, possibly an empty string.
        try {
            PrintWriter pw = new PrintWriter(writer, true);
            t.printStackTrace(pw);
            pw.flush();
            pw.close();
            writer.flush();
            writer.close();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return writer.toString();
    }

    /**
     * physical screen diagonal in inches, cached after the first computation
     */
    public static double getScreenInches(Activity activity) {
        // GlobalState.screenInches caches the result, and 0.0 means not yet computed. After a
        // failure it stays 0.0, so the next call tries again.
        if (GlobalState.screenInches != 0.0) {
            return GlobalState.screenInches;
        }
        try {
            Display mDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            mDisplay.getMetrics(dm);
            int mRealSizeWidth;
            int mRealSizeHeight;
            // Reads the full panel size in one of three ways by API level: getRealSize from API
            // 17, getRawWidth and getRawHeight looked up by reflection on API 14 to 16, and
            // otherwise the DisplayMetrics pixel size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point realSize = new Point();
                mDisplay.getRealSize(realSize);
                mRealSizeWidth = realSize.x;
                mRealSizeHeight = realSize.y;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                mRealSizeWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(mDisplay);
                mRealSizeHeight = (Integer) mGetRawH.invoke(mDisplay);
            } else {
                mRealSizeWidth = dm.widthPixels;
                mRealSizeHeight = dm.heightPixels;
            }
            // Dividing pixels by dots per inch on each axis gives physical inches. For 1080 by
            // 1920 at 400 dpi on both axes, x is 2.7, y is 4.8 and the diagonal sqrt(7.29 + 23.04)
            // is about 5.507, stored as 5.5.
            float x = mRealSizeWidth / dm.xdpi;
            float y = mRealSizeHeight / dm.ydpi;
            GlobalState.screenInches = roundDouble(Math.sqrt(y * y + x * x), 1);
            TraceLog.logVerbose("uxSDK", "屏幕的物理尺寸:(英寸)" + GlobalState.screenInches);
            AppInfo.setScreenInches(GlobalState.screenInches);
        } catch (Throwable t) {
            String errorInfo = stackTraceToString(t);
            TraceLog.logError("uxSDK", errorInfo);
        }
        return GlobalState.screenInches;
    }

    // 精确小数点后位数
    private static double roundDouble(double value, int scale) {
        // new BigDecimal(double) keeps the exact binary value, so halfway cases can round down.
        // 0.15 is stored as slightly less than 0.15 and becomes 0.1 at scale 1, while 2.25 is
        // exact and becomes 2.3.
        BigDecimal bd = new BigDecimal(value);
        return bd.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
