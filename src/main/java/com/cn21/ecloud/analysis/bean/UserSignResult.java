/*
 * Holds a sign-in result code with its tip text, an activity flag, and the URLs and texts for the
 * prize list and button.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

/** 签到结果 */
public class UserSignResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public int result;
    public String resultTip;
    public long activityFlag;
    public String prizeListUrl;
    public String buttonTip;
    public String buttonUrl;
    public String activityTip;
}
