package cn.com.chinatelecom.account.lib.base.entities;

/**
 * Stand-in for the telecom account sign-in SDK, which is not served: the result of a sign-in
 * request.
 */
public class AuthResultModel {
    public int result;
    public String msg;
    public String accessToken;
    public String openId;
}
