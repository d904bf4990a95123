/*
 * Holds one folder entry and can cross component boundaries as a Parcel or be Java-serialized. It
 * follows File's parcel layout without md5, mediaType, fileType and the three URL fields.
 */
package com.cn21.sdk.corp.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Folder implements Parcelable, Serializable {
    public long corpId;

    public long coshareId;

    public long id;

    public String name;

    public String path;

    public String createTime;

    public String modifyTime;

    public String status;

    public boolean editable;

    public long parentId;

    public long userId;

    public String rev;

    public long size;

    public String fileAttr;

    public String opRights;

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(id);
		out.writeLong(parentId);
		out.writeLong(corpId);
		out.writeLong(coshareId);
		out.writeLong(userId);
		out.writeString(name);
		out.writeString(path);
		out.writeLong(size);
		out.writeString(createTime);
		out.writeString(modifyTime);
		out.writeString(status);
		// editable is one byte, 1 or 0, and the reader maps any nonzero byte to true.
		out.writeByte((byte) (editable ? 1 : 0));
		out.writeString(fileAttr);
		out.writeString(rev);
		out.writeString(opRights);
	}

	public static final Parcelable.Creator<Folder> CREATOR = new Parcelable.Creator<Folder>() {
		@Override
		public Folder createFromParcel(Parcel in) {
			return new Folder(in);
		}

		@Override
		public Folder[] newArray(int size) {
			return new Folder[size];
		}
	};
	public Folder(){};
	public Folder(Parcel in) {
		id = in.readLong();
		parentId = in.readLong();
		corpId = in.readLong();
		coshareId = in.readLong();
		userId = in.readLong();
		name = in.readString();
		path = in.readString();
		size = in.readLong();
		createTime = in.readString();
		modifyTime = in.readString();
		status = in.readString();
		editable = in.readByte() != 0;
		fileAttr = in.readString();
		rev = in.readString();
		opRights = in.readString();
	}

}
