/*
 * Paging request for one group space, chosen by groupSpaceId.
 */
package com.cn21.ecloud.filemanage.a;

public class GroupSpaceParams {
    public long groupSpaceId;// 空间Id
    public int pageNum;
    public int pageSize;
}
