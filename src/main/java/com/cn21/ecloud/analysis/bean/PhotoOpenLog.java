/*
 * Holds an open status code and its time as a string.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

/** 相册开通状态 */
public class PhotoOpenLog implements Serializable {
    private static final long serialVersionUID = 1L;

    public long openStatus;
    public String openTime;
}
