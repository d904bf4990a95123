/*
 * Holds a play URL, its flags value and a player URL for one video.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

/** 视频在线播放地址 */
public class PlayUrlResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    public long onLineFlags;
    public String playerUrl;
}
