/*
 * Plain public-field holder for one collaboration share entry; it implements neither Parcelable
 * nor Serializable.
 */
package com.cn21.sdk.corp.netapi.bean;

public class CorpShare {
	public long coshareId;
	public long corpId;
	public String coshareName;
	public String modifyTime;
	public long creatorId;
	public String creatorName;
	public long totalNum;
	public long fileId;
	public String createTime;
	public String opRights;
	public long operRole;
	public long shareUsedSize;
}
