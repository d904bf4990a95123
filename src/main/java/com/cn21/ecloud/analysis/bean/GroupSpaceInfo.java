package com.cn21.ecloud.analysis.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupSpaceInfo {
    public long quota;    //空间配额
    public List<GroupMember> groupMemberList = new ArrayList<GroupMember>(); //群员信息列表
    /**
     * Reuses GroupSpace.Creater, so both classes share one creator shape.
     */
    public GroupSpace.Creater creater;//创建者信息
}
