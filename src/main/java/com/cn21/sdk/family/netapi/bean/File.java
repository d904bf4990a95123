/*
 * Models a file or folder entry with ids, path, size, checksum, timestamps, media type, flags and
 * download URLs, and can be parcelled or serialized. PhotoFile.translateToFile fills only some of
 * these fields and leaves path, parentFolderId, lastOpTime, rev and fileDownloadUrl at their
 * defaults. The parcel format is the sixteen fields in the order writeToParcel lists them.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class File implements Parcelable,Serializable {
	
	/** 文件（含文件夹）id */
	public long id;
	/** 父文件夹id */
	public long parentFolderId;
	/** 文件路径 */
	public String path;
    /** 文件名 */
	public String name;
	/** 文件大小 */
	public long size;
	/** 文件md5 */
	public String md5;
	/** 文件创建时间 */
	public String createDate;
	/** 文件修改时间 */
	public String lastOpTime;
	public long rev;
	/** 文件媒体类型 */
	public int mediaType;
	/** 是否被收藏 */
	public int favoriteLabel;
	/** 图片方向标记位 */
	public int orientation;
	/** 文件下载地址 */
	public String fileDownloadUrl;
	/** 文件小图预览下载地址 */
	public String smallUrl;
	/** 文件中图预览下载地址 */
	public String largeUrl;
	/**
	 * Kept as a string like PhotoFile.shootTime, which translateToFile copies into it unchanged.
	 */
	public String shootTime;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(parentFolderId);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeString(md5);
        dest.writeString(createDate);
        dest.writeString(lastOpTime);
        dest.writeLong(rev);
        dest.writeInt(mediaType);
        dest.writeInt(favoriteLabel);
        dest.writeInt(orientation);
        dest.writeString(fileDownloadUrl);
        dest.writeString(smallUrl);
        dest.writeString(largeUrl);
        dest.writeString(shootTime);
	}
	
	public static final Parcelable.Creator<File> CREATOR = new Parcelable.Creator<File>() {
        public File createFromParcel(Parcel source) {
            return new File(source);
        }

        public File[] newArray(int size) {
            return new File[size];
        }
    };
    
    /**
     * Protected rather than package-private, so subclasses can build themselves from a parcel; it
     * must read every field in write order, ending with shootTime.
     */
    protected File(Parcel in){
    	id = in.readLong();
    	parentFolderId = in.readLong();
    	path = in.readString();
    	name = in.readString();
    	size = in.readLong();
    	md5 = in.readString();
    	createDate = in.readString();
    	lastOpTime = in.readString();
    	rev = in.readLong();
    	mediaType = in.readInt();
    	favoriteLabel = in.readInt();
    	orientation = in.readInt();
    	fileDownloadUrl = in.readString();
    	smallUrl = in.readString();
    	largeUrl = in.readString();
    	shootTime = in.readString();
    }
    
    public File() {
	}
    
}
