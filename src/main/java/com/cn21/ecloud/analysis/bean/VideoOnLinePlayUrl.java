package com.cn21.ecloud.analysis.bean;

/**
 * Plain holder for a video's transcoding state and its playback address.
 */
public class VideoOnLinePlayUrl {
	
	public String _play_url;
	// 视频播放地址
	public long _video_id;
	// 视频文件ID
	public String _status_info;
	// 转码状态描述
	public long _status;
	// 转码任务状态
	public long _visit_id;
	// 客户标识
	public long _task_id;
	// 转码任务ID
	
}
