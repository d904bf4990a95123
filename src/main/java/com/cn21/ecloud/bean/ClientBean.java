/*
 * Holds the device's IMEI, model, OS family and OS version as strings.
 */
package com.cn21.ecloud.bean;

import java.io.Serializable;

/**
 * 客户端设备信息
 */
public class ClientBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String imei;
    public String model;
    public String osFamily;
    public String osVersion;
}
