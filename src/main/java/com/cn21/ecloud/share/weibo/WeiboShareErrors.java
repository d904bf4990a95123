/*
 * Builds the failure message shown after a share attempt, from the error object's bcd code. It
 * starts with a fixed base text and appends a reason for four specific codes, or for any code that
 * isTokenExpired recognises.
 */
package com.cn21.ecloud.share.weibo;

public class WeiboShareErrors {
    /**
     * A null error, or a code that matches no branch, returns the base text alone.
     */
    public static String getShareErrorMessage(com.sina.weibo.sdk.d.a.a error) {
        String errMsg = "分享微博失败";
        if (error != null) {
            if ("20008".equals(error.bcd)) {
                errMsg = errMsg + ": 内容为空";
            } else if ("20016".equals(error.bcd)) {
                errMsg = errMsg + ": 发布内容过于频繁";
            } else if ("20019".equals(error.bcd)) {
                errMsg = errMsg + ": 提交相同的信息";
            } else if ("20021".equals(error.bcd)) {
                errMsg = errMsg + ": 包含非法内容";
            } else if (isTokenExpired(error)) {
                errMsg = errMsg + ": 授权已过期，请重试";
            }
        }
        return errMsg;
    }

    public static boolean isTokenExpired(com.sina.weibo.sdk.d.a.a error) {
        // A null bcd gives false, since equals is called on the literal.
        for (String expiredCode : new String[]{"21314", "21315", "21316", "21317", "21327"}) {
            if (expiredCode.equals(error.bcd)) {
                return true;
            }
        }
        return false;
    }
}
