/*
 * Each <familyMember> element adds one FamilyMember to memberList, which starts empty.
 */
package com.cn21.sdk.family.netapi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 家庭成员列表.
 */
public class FamilyMemberList implements Serializable {
	public List<FamilyMember> memberList = new ArrayList<FamilyMember>();
}
