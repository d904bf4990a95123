/*
 * The configuration response is simply an ArrayList of ConfigInfo entries.
 */
package com.cn21.ecloud.analysis.bean;

import java.util.ArrayList;

/**
 * 类描述：调取配置接口返回的数据类型
 */
public class ConfigList extends ArrayList<ConfigInfo>{
	private static final long serialVersionUID = 1L;
}
