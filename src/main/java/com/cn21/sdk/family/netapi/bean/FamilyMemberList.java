package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭成员列表.
 */
public class FamilyMemberList {
	public List<FamilyMember> memberList = new ArrayList<FamilyMember>();
}
