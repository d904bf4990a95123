/*
 * Four string fields: QR code URL, sequence id, random value and app id.
 */
package com.cn21.ecloud.analysis.bean;

public class CTPassInitResult{
    public String qrCodeUrl;
    public String seqId;
    public String random;
    public String appId;
}
