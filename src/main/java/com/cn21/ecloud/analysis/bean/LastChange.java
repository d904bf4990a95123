/*
 * Holds a renderer state snapshot; play position and duration are kept as the strings received.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

/** DLNA渲染器状态变化：静音、音量、播放位置和时长 */
public class LastChange implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean mute;
    public int volume;
    public String relTime;
    public String duration;
}
