/*
 * Returned by CorpService.createFreeCorp. Ids and times are strings, so corpId fits the String-id
 * corp calls as it is.
 */
package com.cn21.sdk.corp.netapi.bean;

import java.io.Serializable;

/**
 * 新建的免费企业.
 */
public class FreeCorpBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String corpId;
	public String corpName;
	public String createTime;
	public String modifyTime;
	public int isCreator;
	public String managerName;
	public String corpFolderId;
}
