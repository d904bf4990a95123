/*
 * A BaseFile extended with share date, share id, type, review status and status.
 */
package com.cn21.ecloud.analysis.bean;

public class ShareFile extends BaseFile{
    public String shareDate;
    public long shareId;
    public long shareType;//分享类型
    public long reviewStatus;//分享审核信息
    public int status;
}
