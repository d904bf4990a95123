/*
 * Serializable holder for one configuration switch, with id, version, type and parameter list all
 * kept as strings.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

public class ConfigInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String id;//开关相关id标志
	public String version;//版本
	public String type;//开关版本分类
	public String paramlist;//参数列表
	
	public ConfigInfo() {
	}
}
