package com.cn21.sdk.family.netapi.bean;

import java.io.Serializable;

/**
 * 相册时间段封面.
 */
public class CoverAbstract implements Serializable {
	/** 拍摄日期 */
	public String shootDate;
	/** 该时间段图片数 */
	public int count;
	/** 封面图片 */
	public PhotoFile coverFile;
}
