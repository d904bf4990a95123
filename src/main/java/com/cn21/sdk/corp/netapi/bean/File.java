/*
 * Holds one file entry with its corp and share ids, revision, size, md5, URLs and rights, and
 * moves between components as a Parcel or through Java serialization. writeToParcel and the Parcel
 * constructor form a pair that must agree on the order and type of every field. FileList carries
 * lists of these alongside Folder entries.
 */
package com.cn21.sdk.corp.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class File implements Parcelable, Serializable {
	public long corpId;

	public long coshareId;

	public long id;

	public String name;

	public String path;

	public String createTime;

	public String modifyTime;

	public String status;

	public boolean editable;

	public int mediaType;

	public long parentId;

	public String fileType;

	public long userId;

	public String rev;

	public long size;

	public String md5;

	public String fileAttr;

	public String downloadUrl;

    public String smallUrl;

    public String largeUrl;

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
		out.writeString(md5);
		out.writeString(createTime);
		out.writeString(modifyTime);
		out.writeInt(mediaType);
		out.writeString(fileType);
		out.writeString(status);
		// editable goes out as a single byte, 1 or 0, and is read back as true for any nonzero
		// byte.
		out.writeByte((byte) (editable ? 1 : 0));
		out.writeString(fileAttr);
		out.writeString(downloadUrl);
        out.writeString(smallUrl);
        out.writeString(largeUrl);
		out.writeString(rev);
		out.writeString(opRights);
	}

	public static final Parcelable.Creator<File> CREATOR = new Parcelable.Creator<File>() {
		@Override
		public File createFromParcel(Parcel in) {
			return new File(in);
		}

		@Override
		public File[] newArray(int size) {
			return new File[size];
		}
	};
	public File(){};
	public File(Parcel in) {
		id = in.readLong();
		parentId = in.readLong();
		corpId = in.readLong();
		coshareId = in.readLong();
		userId = in.readLong();
		name = in.readString();
		path = in.readString();
		size = in.readLong();
		md5 = in.readString();
		createTime = in.readString();
		modifyTime = in.readString();
		mediaType = in.readInt();
		fileType = in.readString();
		status = in.readString();
		editable = in.readByte() != 0;
		fileAttr = in.readString();
		downloadUrl = in.readString();
        smallUrl = in.readString();
        largeUrl = in.readString();
		rev = in.readString();
		opRights = in.readString();
	}
}
