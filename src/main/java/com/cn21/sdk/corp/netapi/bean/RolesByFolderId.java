/*
 * Defines only serialVersionUID and no data fields.
 */
package com.cn21.sdk.corp.netapi.bean;

import java.io.Serializable;

/**
 * 目录上设置的角色，由 Gson 从响应填充；目前没有调用方读取其中的字段.
 */
public class RolesByFolderId implements Serializable {
	private static final long serialVersionUID = 1L;
}
