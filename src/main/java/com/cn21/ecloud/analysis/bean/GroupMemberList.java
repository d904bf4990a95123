/*
 * Holds an ordered, serializable list of GroupMember objects that callers fill one at a time or
 * replace wholesale; the internal list object is created once and kept for the life of the holder.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupMemberList implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<GroupMember> groupMemberList = new ArrayList<GroupMember>();

    public void addGroupMember(GroupMember gMember) {
        groupMemberList.add(gMember);
    }

    //getter and setter方法
    public List<GroupMember> getGroupMemberList() {
        return groupMemberList;
    }

    public void setGroupMemberList(List<GroupMember> list) {
        // Copies into the existing list instead of keeping the argument, so later edits to the
        // argument do not reach this object; a null argument throws after the clear, leaving the
        // list empty.
        groupMemberList.clear();
        groupMemberList.addAll(list);
    }
}
