package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

public class DynamicPwdTaskResult implements Serializable {
    /**
     * Defaults to -1, so an object that was never filled reads -1, not 0.
     */
    public int result = -1;
    public String msg;
}
