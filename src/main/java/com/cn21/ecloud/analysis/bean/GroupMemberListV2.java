/*
 * Collects GroupMemberV2 entries in a public list next to a separate count; adding a member does
 * not change count, which callers must set themselves.
 */
package com.cn21.ecloud.analysis.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupMemberListV2 {
    public List<GroupMemberV2> groupMember = new ArrayList<GroupMemberV2>();
    public int count; //群组成员列表数量

    public void addGroupMember(GroupMemberV2 member){
    	groupMember.add(member);
    }

	@Override
    public String toString() {
        return "GroupMemberListV2 [groupMember=" + Arrays.toString(groupMember.toArray()) + "]";
    }
	
}
