/*
 * Carries one group applicant's details between Android components as a Parcelable. writeToParcel
 * writes seven fields, and CREATOR.createFromParcel reads them back in exactly the same order.
 * Parcel reads are positional, so a field added, removed or swapped on one side shifts every later
 * value and must be mirrored on the other side.
 */
package com.cn21.ecloud.analysis.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群申请成员信息
 */
public class AuditMember implements Parcelable {
	public String userAccount;//用户账号
	public long userId;//用户id
	public String nickName;//用户昵称
	public long groupSpaceId;//群id
	public String taskId;//任务id
	public String joinMsg;//申请成员的验证信息
	public String icon;//用户图标
	
	@Override
	public int describeContents() {
		// Nothing written here is a file descriptor or other special object, so the mask is zero.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userAccount);
		dest.writeLong(userId);
		dest.writeString(nickName);
		dest.writeLong(groupSpaceId);
		dest.writeString(taskId);
		dest.writeString(joinMsg);
		dest.writeString(icon);
	}
	
	/**
	 * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<AuditMember> CREATOR = new Parcelable.Creator<AuditMember>(){

		@Override
		public AuditMember createFromParcel(Parcel source) {
			AuditMember auditMem = new AuditMember();
			auditMem.userAccount=source.readString();
			auditMem.userId = source.readLong();
			auditMem.nickName = source.readString();
			auditMem.groupSpaceId = source.readLong();
			auditMem.taskId = source.readString();
			auditMem.joinMsg = source.readString();
			auditMem.icon = source.readString();
			return auditMem;
		}

		@Override
		public AuditMember[] newArray(int size) {
			return new AuditMember[size];
		}
	};
	
	@Override
	public String toString() {
		return "AuditMember [userAccount=" + userAccount + ", userId="
				+ userId +", nickName=" + nickName + ", groupSpaceId="
				+ groupSpaceId + ", taskId=" + taskId + ",joinMsg=" + joinMsg + ",icon=" + icon + "]";
	}
}
