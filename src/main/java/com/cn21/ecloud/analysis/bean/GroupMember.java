/*
 * One group member: an id, the receiver's user details and a role. role starts at -1 and
 * isSelected at false, and rights is marked deprecated.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

/**
 * 类描述：群成员信息
 */
public class GroupMember implements Serializable{
	/**
	 * Fixed serialVersionUIDs keep serialized instances readable after compatible class changes.
	 */
	private static final long serialVersionUID = 5982092726532130313L;
	public long id;//id
	public Receiver receiver;
	
	public static class Receiver implements Serializable{
		private static final long serialVersionUID = 8007060379590705291L;

		/**
		 * 邀请或分享用户id
		 */
		public long receiverId;
		/**
		 * 邀请或分享用户账号
		 */
		public String userAccount;
		/**
		 * 邀请或分享用户昵称
		 */
		public String nickname;
		/**
		 * 邀请或分享用户icon
		 */
		public String icon;
		/**
		 * 用户权限
		 */
		public long userLevel;
	}
	
	@Deprecated
	public String rights;//权限角色
	
	
	public int role = -1;  //角色
	
	public boolean isSelected = false;
}
