/*
 * Summarizes a corp, including its isPro, isExpire and spaceType values, and flattens to a Parcel
 * or through Java serialization. The writer and the Parcel constructor must stay in step field by
 * field.
 */
package com.cn21.sdk.corp.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CorpInfo implements Parcelable, Serializable {
	public long corpId;
	public String corpName;
	public String managerName;
	public int isCreator;// 自己是否是创建者
	public String wqId;
	public String createTime;
	public String modifyTime;
	public boolean isPro;
	public boolean isExpire;
	public long spaceType;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(corpId);
		out.writeString(corpName);
		out.writeString(managerName);
		out.writeInt(isCreator);
		out.writeString(wqId);
		out.writeString(createTime);
		out.writeString(modifyTime);
		out.writeByte((byte) (isPro ? 1 : 0));
		out.writeByte((byte) (isExpire ? 1 : 0));
		out.writeLong(spaceType);
	}

	public static final Parcelable.Creator<CorpInfo> CREATOR = new Parcelable.Creator<CorpInfo>() {
		@Override
		public CorpInfo createFromParcel(Parcel in) {
			return new CorpInfo(in);
		}

		@Override
		public CorpInfo[] newArray(int size) {
			return new CorpInfo[size];
		}
	};
	public CorpInfo(){};
	public CorpInfo(Parcel in) {
		corpId = in.readLong();
		corpName = in.readString();
		managerName = in.readString();
		isCreator = in.readInt();
		wqId = in.readString();
		createTime = in.readString();
		modifyTime = in.readString();
		isPro = in.readByte() != 0;
		isExpire = in.readByte() != 0;
		spaceType = in.readLong();
	}
}
