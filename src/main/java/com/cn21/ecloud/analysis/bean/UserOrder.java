/*
 * Holds one order: its id, payment URL and channel, amount paid, product id, status code, and
 * creation, start and end times as strings.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

/** 用户订单 */
public class UserOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    public long saleProdOrderId;
    public String payUrl;
    public long realPayMoney;
    public String saleProdId;
    public String payChannel;
    public long orderStatus;
    public String createTime;
    public String beginTime;
    public String endTime;
}
