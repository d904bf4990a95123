/*
 * Holds what playback of one video needs: the file, a URL for each quality mode, the selected
 * mode, an online/offline flag and a local-file flag. It implements Serializable.
 */
package com.cn21.ecloud.bean;

import com.cn21.ecloud.analysis.bean.File;

import java.io.Serializable;

public class VideoBean implements Serializable{

	public static final int FLUENT_PLAY_MODEL = 1;//流畅模式
	public static final int ORIGINAL_PLAY_MODEL = 2;//原画模式
	public static final int HDMI_PLAY_MODEL = 3;//高清模式
	public File playFile;
	public String normalUrl;
	public String originalUrl;
	public String hdmiUrl;
	/**播放视频模式 1 流畅  2原画 3高清*/
	public int playType = FLUENT_PLAY_MODEL;
	/** 0实时 ，1离线*/
	public long onLineFlags;
	/** 是否是本地文件 */
	public boolean isLoaclFile;
	/**
	 * Reads playFile._name directly, so playFile must be non-null here. onLineFlags is cast to int
	 * before it is formatted.
	 */
	@Override
	public String toString() {
		return String
				.format("{fileName:%s, onLineFlags:%d(0实时，1离线), playType:%d(1流畅，2原画，3高清）, normalUrl:%s, originalUrl:%s, hdmiUrl:%s}",
						playFile._name, (int) onLineFlags, playType, normalUrl, originalUrl,
						hdmiUrl);
	}
	
}
