/*
 * Pairs a file id with its download URL. It is parcelable and serializable, and is written and
 * read as fileId then downloadUrl.
 */
package com.cn21.sdk.corp.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FileDownloadUrl implements Parcelable, Serializable {
	public long fileId;
	/**
	 * Gson fills this field from the JSON key "url" rather than from the field name, and writes it
	 * back under that key when serializing.
	 */
	@SerializedName("url")
	public String downloadUrl;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(fileId);
		out.writeString(downloadUrl);
	}

	public static final Parcelable.Creator<FileDownloadUrl> CREATOR = new Parcelable.Creator<FileDownloadUrl>() {
		@Override
		public FileDownloadUrl createFromParcel(Parcel in) {
			return new FileDownloadUrl(in);
		}

		@Override
		public FileDownloadUrl[] newArray(int size) {
			return new FileDownloadUrl[size];
		}
	};
	public FileDownloadUrl(){};
	public FileDownloadUrl(Parcel in) {
		fileId = in.readLong();
		downloadUrl = in.readString();
	}
}
