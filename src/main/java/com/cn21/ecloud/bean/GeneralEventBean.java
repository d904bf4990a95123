/*
 * Carries an event type fixed at construction and a preStatus that stays 0 until assigned.
 */
package com.cn21.ecloud.bean;

import java.io.Serializable;

/**
 * 通用事件：事件类型和变化前的状态
 */
public class GeneralEventBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int eventType;
    public long preStatus;

    public GeneralEventBean(int eventType) {
        this.eventType = eventType;
    }
}
