/*
 * Holds the result code of a sign-in check.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

/** 签到检查结果 */
public class UserSignCheckResult implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 签到结果，1为已签到 */
    public int result;
}
