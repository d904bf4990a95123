package com.cn21.ecloud.analysis.bean;

/**
 * 自由群组信息
 */
public class FreeCorpBean {
	public String corpId;		//企业id
	public String corpName;		//企业名称
	public String createTime;	//创建时间
	public String corpFolderId;	//驻留目录id
	/**
	 * 1 means administrator and 0 means not; other values aren't handled here.
	 */
	public int isCreator;		//是否是管理员，1是管理员，0非管理员
	public String managerName;	//管理员名称
	public String modifyTime;	//修改时间
}
