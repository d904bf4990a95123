/*
 * Holds one user action record with its key, its time and its details, both as a string and as a
 * map.
 */
package com.cn21.ecloud.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 一条用户行为记录：行为名、时间和参数
 */
public class UserActionBeanV2 implements Serializable {
    private static final long serialVersionUID = 1L;

    public String actionKey;
    public String actionTime;
    public String actionInfo;
    /**
     * Java serialization of this bean fails unless the map and every value in it are serializable.
     */
    public Map<String, Object> actionInfoMap;
}
