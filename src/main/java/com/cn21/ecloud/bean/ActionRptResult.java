/*
 * Holds the reporting switch plus the data limits and intervals sent back for action reporting;
 * this class does not fix their units.
 */
package com.cn21.ecloud.bean;

import java.io.Serializable;

/**
 * 用户行为上报的返回：上报开关和各项上报参数
 */
public class ActionRptResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public int reportSwitch;
    public long speedSampleDataLimit;
    public long transferErrorDataLimit;
    public long dataReportingInterval;
    public long speedSampleInterval;
}
