/*
 * Carries one group member's id, role, account, names, avatar link and level, and can travel
 * between Android components as a Parcel or be Java-serialized.
 */
package com.cn21.ecloud.analysis.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GroupMemberV2 implements Parcelable, Serializable {
	public long groupUserid ;
	public long role ;//角色
	public String userAccount ;
	public String nickname ;
	public String icon ; //用户头像url
	public String userName ;
	public long userLevel ;
	public GroupMemberV2() {

	}

	@Override
	public String toString() {
		return "GroupMemberV2 [groupUserid=" + groupUserid
				+ ", role=" + role + ", userAccount=" + userAccount
				+ ", nickname=" + nickname + ", icon=" + icon
				+ ", userName=" + userName + ", userLevel=" + userLevel
				+ "]";
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes three longs and four strings in a fixed order that createFromParcel reads back, so
	 * adding, removing or reordering a field means changing both places together or every later
	 * field is misread.
	 */
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeLong(groupUserid);
		parcel.writeLong(role);
		parcel.writeString(userAccount);
		parcel.writeString(nickname);
		parcel.writeString(icon);
		parcel.writeString(userName);
		parcel.writeLong(userLevel);
	}

	/**
	 * Parcel factory that Android looks up by the field name CREATOR; newArray only allocates the
	 * slots and leaves each one null.
	 */
	public static final Parcelable.Creator<GroupMemberV2> CREATOR = new Parcelable.Creator<GroupMemberV2>() {
		public GroupMemberV2 createFromParcel(Parcel in) {
			// 按 writeToParcel 的顺序读回字段
			GroupMemberV2 member = new GroupMemberV2();
			member.groupUserid = in.readLong();
			member.role = in.readLong();
			member.userAccount = in.readString();
			member.nickname = in.readString();
			member.icon = in.readString();
			member.userName = in.readString();
			member.userLevel = in.readLong();
			return member;
		}

		public GroupMemberV2[] newArray(int size) {
			return new GroupMemberV2[size];
		}
	};
}
