/*
 * Describes one corp that the user belongs to, and can cross Android component boundaries as a
 * Parcel or be Java-serialized. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.cn21.sdk.corp.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Corp implements Parcelable, Serializable {
    public long corpId;

	public String corpName;

	public long corpUserId;

	public int isCreator;
	
	public int userRole;
	
	public String wqId;
	
	public String managerName;

	public String modifyTime;
	
	public String createTime;
	
	public long corpFolderId;

    public long shareFolderId;
    public boolean isExpire;

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(corpId);
		out.writeLong(corpUserId);
		out.writeString(corpName);
		out.writeString(managerName);
		out.writeInt(isCreator);
		out.writeInt(userRole);
		out.writeString(wqId);
		out.writeString(createTime);
		out.writeString(modifyTime);
		out.writeLong(corpFolderId);
		out.writeLong(shareFolderId);
		// The boolean is stored as one byte, 1 or 0, and the reader treats any nonzero byte as
		// true.
		out.writeByte((byte) (isExpire ? 1 : 0));
	}

	public static final Parcelable.Creator<Corp> CREATOR = new Parcelable.Creator<Corp>() {
		@Override
		public Corp createFromParcel(Parcel in) {
			return new Corp(in);
		}

		@Override
		public Corp[] newArray(int size) {
			return new Corp[size];
		}
	};
	public Corp(){};
	public Corp(Parcel in) {
		corpId = in.readLong();
		corpUserId = in.readLong();
		corpName = in.readString();
		managerName = in.readString();
		isCreator = in.readInt();
		userRole = in.readInt();
		wqId = in.readString();
		createTime = in.readString();
		modifyTime = in.readString();
		corpFolderId = in.readLong();
		shareFolderId = in.readLong();
		isExpire = in.readByte() != 0;
	}
}
