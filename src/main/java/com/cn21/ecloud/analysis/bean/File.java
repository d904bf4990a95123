/*
 * Describes a cloud file entry and moves it between Android components either as a Parcelable or
 * through Java serialization. Two files are equal when their _id values match, and hashCode folds
 * that long the same way Long.hashCode does, so sets and maps dedupe by id alone. Permission
 * getters each test one position in the opRights string. Both constructors set the same defaults
 * before anything else.
 */
package com.cn21.ecloud.analysis.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class File implements Parcelable, Serializable{
	private static final long serialVersionUID = 1L;

	public long corpId;//当前群组id
	public long corpUserId;//当前群组用户id
	public long coshareId;//群共享状态id
	public long _id;//文件id
	public boolean editable;//是否可以编辑
	public String _user_id;//家庭云ID
	public long _folder_id;//父文件ID
	public String _name;//文件名称
	public long _size;//文件大小
	public String _md5;//MD5
	public int _starLabel;//星标
	public String _createDate;//创建日期 格式：2010-09-09 17:13:31----原为上传日期
	public long _createTime;
	public String _lastOpTime;//最后操作时间 格式：2010-09-09 17:13:31
	public String _smallUrl;//图片地址
	public String _mediumUrl;
	public String _largeUrl;
	public String opRights;//操作权限
	public String _rev;//本次修改所产生的唯一标识
	public String locationname;//存储地
	public int _type;//文件类型
	public String path;
	public String sixHundredMax;//最大分辨，格式如700 * 400
	/**
	 * This is boxed and set to -1 by both constructors; it must be non-null when parceled, because
	 * writeLong unboxes it.
	 */
	public Long shareId;//分享群组id
	public long downloadType;//文件下载类型,1-各种云盘下载，分享链接下载; 2-pc标准版将状态 0(正常,可以下载)的文件夹置为做pc的下载; 其他值 （0、3、4）- 都允许下载 
	public String _mediaAttrJson;
	/**
	 * This is also boxed with a default of -1, and the same unboxing in writeToParcel requires it
	 * to be non-null.
	 */
	public Long groupSpaceId = -1L; 
	public ShareLink shareLink; 
	public ArrayList<MediaAttr> _mediaAttr;
	public boolean isHome = false;//当前文件（夹）是否在家庭云中

	public boolean checked;
	public String tempThumbUrl;
	/**
	 * opRights is read as one-based flag characters. For example, "001" makes getDownloadR true,
	 * while getPreviewR is false because index 12 exceeds the length.
	 */
	public boolean getPreviewR(){
		return caculateR(12);
	}
	public boolean getDownloadR(){
		return caculateR(3);
	}
	public boolean getSaveR(){
		return caculateR(5);
	}
	public boolean getRenameR(){
		return caculateR(8);
	}
	public boolean getDelR(){
		return caculateR(9);
	}

    /**
     * The defaults are shareId -1, downloadType 3, _type -1 and an empty media list; the Parcel
     * constructor repeats them.
     */
    public File(){
        shareId = -1L;
        downloadType = 3L;
        _type=-1;
        _mediaAttr = new ArrayList<MediaAttr>();
    }
	
	/**
	 * Reads the fields in exactly writeToParcel's order, so any change on one side must be
	 * mirrored on the other. CREATOR calls this package-private constructor.
	 */
	File(Parcel in){
		shareId = -1L;
		downloadType = 3L;
		_type = -1;
		_mediaAttr = new ArrayList<MediaAttr>();
		_id = in.readLong();
		_user_id = in.readString();
		_folder_id = in.readLong();
		_name = in.readString();
		_size = in.readLong();
		_md5 = in.readString();
		_starLabel = in.readInt();
		_createDate = in.readString();
		_lastOpTime = in.readString();
		_smallUrl = in.readString();
		_mediumUrl = in.readString();
		_largeUrl = in.readString();
		opRights = in.readString();
		sixHundredMax = in.readString();
		_rev = in.readString();
		locationname = in.readString();
		_type = in.readInt();
		path = in.readString();
		shareLink = (ShareLink) in.readSerializable();
		// readList fills the list allocated above, so that allocation must happen before this
		// call.
		in.readList(_mediaAttr, File.class.getClassLoader());
		// writeToParcel stores 1 for true and -1 for false, so the > 0 test maps both values back
		// correctly.
		isHome = in.readInt() > 0 ? true : false; 
		shareId = in.readLong();
		downloadType = in.readLong();
		groupSpaceId = in.readLong();
		corpId=in.readLong();//当前群组id
		coshareId=in.readLong();//群共享状态
		corpUserId=in.readLong();//当前群组用户id
		// A single byte, 0 for false and 1 for true, matching writeToParcel.
		editable=in.readByte()==0?false:true;//是否可以编辑
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeString(_user_id);
		dest.writeLong(_folder_id);
		dest.writeString(_name);
		dest.writeLong(_size);
		dest.writeString(_md5);
		dest.writeInt(_starLabel);
		dest.writeString(_createDate);
		dest.writeString(_lastOpTime);
		dest.writeString(_smallUrl);
		dest.writeString(_mediumUrl);
		dest.writeString(_largeUrl);
		dest.writeString(opRights);
		dest.writeString(sixHundredMax);
		dest.writeString(_rev);
		dest.writeString(locationname);
		dest.writeInt(_type);
		dest.writeString(path);
		// writeSerializable requires ShareLink to be Serializable; readSerializable in the
		// constructor casts it back.
		dest.writeSerializable(shareLink);
		dest.writeList(_mediaAttr);
		// False is written as -1, not 0; the reader only checks > 0, so either value would read as
		// false.
		dest.writeInt(isHome ? 1 : -1);
		dest.writeLong(shareId);
		dest.writeLong(downloadType);
		dest.writeLong(groupSpaceId);
		dest.writeLong(corpId);//当前群组id
		dest.writeLong(coshareId);//共享状态
		dest.writeLong(corpUserId);//当前群组用户id
		dest.writeByte((byte)(editable?1:0));//是否可以编辑
	}
	
	public static final Parcelable.Creator<File> CREATOR = new Parcelable.Creator<File>(){

		@Override
		public File createFromParcel(Parcel source) {
			return new File(source);
		}

		@Override
		public File[] newArray(int size) {
			return new File[size];
		}
		
	};

	@Override
	public boolean equals(Object o){
		// Compares only _id, and instanceof also admits subclasses such as GroupFile, so entries
		// with the same id but different names are equal.
		if(o == null)
			return false;
		if(o instanceof File){
			File file = (File)o;
			return _id == file._id;
		}else {
			return false;
		}
	}

	@Override
	public int hashCode(){
		// XORs the high and low 32 bits. For example, _id 0x100000001 gives 0x100000000, which
		// casts to 0. Because hashCode and equals both use only _id, they stay consistent.
		return (int)(_id ^ (_id >>> 32));
	}
	
	private boolean caculateR(int index){
		// The index is one-based, and the length check keeps charAt in range, so a null or short
		// opRights gives false. For example, index 3 on "0010" reads charAt(2), which is '1', so
		// the result is true.
		return opRights!=null && index<=opRights.length() && opRights.charAt(index-1) == '1';
	}

	//媒体相关属性
	public class MediaAttr implements Serializable{
		/**
		 * This is a non-static inner class, so each instance holds a reference to its enclosing
		 * File, which is serialized along with it.
		 */
		private static final long serialVersionUID = 1L;
		public String name;
		public String value;
		public String streamKind;
	}
	
	public String shootTime;//格式 YYYY-MM-DD HH24:MI:ss

	/**
	 * 文件下载地址
	 */
	public String downloadUrl;

}
