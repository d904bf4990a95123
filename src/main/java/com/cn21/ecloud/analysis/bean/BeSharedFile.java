/*
 * A file shared with the user, adding the sharer, share and download details to the BaseFile
 * fields.
 */
package com.cn21.ecloud.analysis.bean;

public class BeSharedFile extends BaseFile {
	public String headportUrl;
    public long shareId;
    public long userLevel;
    public String fileDownloadUrl;
    public String account;
    public String nickName;
    public String shareDate;
    public boolean isFolder;
}
