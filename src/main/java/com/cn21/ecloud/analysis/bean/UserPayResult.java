/*
 * Holds an order id and the status it reached after payment.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

/** 订单支付结果 */
public class UserPayResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public long saleProdOrderId;
    public long orderStatus;
}
