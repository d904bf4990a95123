/*
 * Parses a semicolon-separated payment result string into resultStatus and result and ignores
 * other keys such as memo.
 */
package com.cn21.ecloud.bean;

import android.text.TextUtils;

/**
 * 支付宝支付的返回："resultStatus={9000};memo={...};result={...}"，取出其中的结果状态和结果
 */
public class AliPayResult {
    private String resultStatus;
    private String result;

    /**
     * Null or empty input leaves both fields null; a key that never appears also leaves its field
     * null.
     */
    public AliPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with "result" and would
            // otherwise be taken as result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    /**
     * Returns the text between key={ and the last }. For example, in resultStatus={9000} the
     * prefix is 14 characters and the last } is at index 18, giving 9000. It returns an empty
     * string when the prefix or the closing brace is missing.
     */
    private static String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
