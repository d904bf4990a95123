/*
 * Collects members who applied or were invited to join a group. addGroupMember appends to the list
 * but leaves count unchanged, so count is set separately. toString prints each member through
 * AuditMember's own toString.
 */
package com.cn21.ecloud.analysis.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 申请或邀请入群成员列表
 */
public class AuditGroupMemberList {
	public int count;//申请或邀请入群成员总数
	public List<AuditMember> auditMemberList = new ArrayList<AuditMember>();
    
	public void addGroupMember(AuditMember auditMember){
		auditMemberList.add(auditMember);
	}
    /** 
     * 重写toString方法，打印成员列表信息 
     */  
    @Override
    public String toString() {
        return "AuditGroupMemberList [auditMemberList="+Arrays.toString(auditMemberList.toArray())+"]";
    }
}
