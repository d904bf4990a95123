package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

/**
 * No serialVersionUID here, so one is computed from the class shape.
 */
public class CoverAbstract implements Serializable{
	public long lastRev;//图片最近更新时间戳rev  毫秒
	public String shootDate; //照片拍摄日期  格式：YYYY-MM-DD
	public long count;//照片拍摄当天照片的总数
}
