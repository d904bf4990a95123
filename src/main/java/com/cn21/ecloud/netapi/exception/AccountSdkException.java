/*
 * Checked exception with a message and an optional numeric error code.
 */
package com.cn21.ecloud.netapi.exception;

/**
 * 账号认证SDK返回的失败：错误码和错误信息
 */
public class AccountSdkException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 when the message-only constructor is used.
     */
    public int errCode;

    public AccountSdkException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public AccountSdkException(String message) {
        super(message);
    }
}
