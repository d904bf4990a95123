/*
 * Serializable holder of a user's privilege values as public fields, plus constants for the user
 * level values 0 to 100.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

/**
 * 用户特权相关字段。
 *
 */
public class UserPrivilege implements Serializable{

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * an InvalidClassException.
	 */
	private static final long serialVersionUID = 100L;// 当pojo对象结构发生变化时必须更新
	
	public long userLevel;
	//用户等级
	public static final long USER_LEVEL_V0=0;	
	public static final long USER_LEVEL_V5=5;
	public static final long USER_LEVEL_V10=10	;
	public static final long USER_LEVEL_V20=20;
	public static final long USER_LEVEL_V30=30;
	public static final long USER_LEVEL_V100=100;
	
	public long specialLevel;
	//特殊级别
	public long groupFileSize;
	//群空间容量
	public long groupFileNum;
	//群空间文件个数
	public long shareFileNum;
	public long preDecomp;
	//预解压
	public long transChannel;
	//传输通道
	public long transQos;
	//传输QOS
	public long transSpeed;
	//传输速度
	public long transFileSize;
	//传输最大文件大小
	public long transConcurrent;	
	//传输最大并发数
	public long transDayFlow;
	//传输日流量限制
	public long usedDayFlow;
	//日已使用流量
	public long transVideo;
	public long msgTaskStatus;
	
	/**
	 * The begin and end of the validity period are kept as raw strings and are not parsed here.
	 */
	public String beginTime;
	//权限开始生效日期
	public String endTime;
	//权限结束生效日期
}
