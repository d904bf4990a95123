/*
 * Public payment fields with no methods; realPayMoney is a long, and nothing here checks any
 * value.
 */
package com.cn21.ecloud.bean;

public class PayInfo {
    //合同id
    public long   contractId;

    public long   payModeId;

    public long   payType;

    //实际要支付的金额
    public long   realPayMoney;

    //银行id
    public String bankId;

    //备注
    public String remarks;

}
