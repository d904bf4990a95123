/*
 * One set of activity entries with the smallest and largest timestamps in milliseconds and a total
 * count; the list starts empty.
 */
package com.cn21.ecloud.analysis.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表
 *
 */
public class CloudDynamicList {
	public long maxTimeStamp;//返回动态数据时间戳最大值(毫秒数)
	public long minTimeStamp;//返回动态数据时间戳最小值(毫秒数)
	public long amount;//返回结果总条数 动态总条数
	public List<Dynamic> dynamicList = new ArrayList<Dynamic>();//返回的动态列表
	public CloudDynamicList(){
		
	}
}
