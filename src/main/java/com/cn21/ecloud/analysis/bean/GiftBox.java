package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

/**
 * 宝箱信息
 * 
 */
public class GiftBox implements Serializable{
	/**
	 * 版本号
	 */
	public String version;

	/**
	 * 图片地址
	 */
	public String url;
}
