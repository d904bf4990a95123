/*
 * Defines no data fields, only the serialization id.
 */
package com.cn21.sdk.corp.netapi.bean;

import java.io.Serializable;

/**
 * 抽奖活动的信息，由 Gson 从响应填充；目前没有调用方读取其中的字段.
 */
public class FindByActicvity implements Serializable {
	private static final long serialVersionUID = 1L;
}
