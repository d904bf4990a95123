/*
 * Data holder for one group space, filled field by field by GroupSpaceInfoResponse.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 群空间详细信息，含当前用户角色、群设置和成员 */
public class GroupSpaceInfoV2 implements Serializable {
    private static final long serialVersionUID = 1L;

    public long groupSpaceId;
    public long folderId;
    public String groupNumber;
    public String groupName;
    public String memo;
    public String lastOpTime;
    public String createTime;
    public String groupIconUrl;
    public String groupLink;
    public long hasNew;
    public long maxMemberCount;
    public long memberCount;
    public long role;
    public long publicLevel;
    public long enterLevel;
    public long rejectGroupNotice;
    /**
     * Null until a creator element is parsed; its type is the Creator nested in GroupSpaceV2.
     */
    public GroupSpaceV2.Creator creator;
    /**
     * Starts empty so members can be appended while parsing.
     */
    public List<GroupMemberV2> groupMemberList = new ArrayList<GroupMemberV2>();
}
