/*
 * Represents a photo entry and converts it into File objects. update copies every field of another
 * PhotoFile into this one, and isValid treats a zero id as missing. The static helpers turn lists
 * of photos into lists of File or of id strings. The eleven fields are parcelled in a fixed order.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoFile implements Parcelable,Serializable {
    
    public long phFileId;// 文件id
    public String name;// 文件名
    public String md5;
    public long size;
    public int favoriteLabel;// 收藏标签， 0表示未收藏，1表示收藏
    public int orientation;// 图片方向标记 0表示旋转0度，1表示旋转90度，2表示旋转180度，3表示旋转270度
    public String shootTime;// 拍摄时间
    public String createTime;// 创建时间
    
    public String smallUrl;// 微小图下载地址，用于列表中展示
    public String largeUrl;// 超大图下载地址，用于展开大图展示 和原图类似
    
    /**
     * Copied by update and parcelled, but translateToFile does not carry it into File.rev.
     */
    public long lastRev;
    
    /**
     * 更新几个字段信息
     */
    public void update(PhotoFile f) {
        // Every field is overwritten, including the id; f must not be null, or this first line
        // throws NullPointerException.
        this.phFileId = f.phFileId;
        this.name = f.name;
        this.md5 = f.md5;
        this.size = f.size;
        this.orientation = f.orientation;
        this.favoriteLabel = f.favoriteLabel;
        this.shootTime = f.shootTime;
        this.createTime = f.createTime;
        this.smallUrl = f.smallUrl;
        this.largeUrl = f.largeUrl;
        this.lastRev = f.lastRev;
    }
    
    /**
     * 是否有效
     */
    public boolean isValid() {
        // Zero is the default of an unset long, so a PhotoFile made with the no-arg constructor
        // and never filled counts as invalid.
        return phFileId != 0;
    }

    /**
     * 专户对象转换到相册对象
     */
    public static File translateToFile(PhotoFile photoFile){
    	// A null input still yields a new File with every field at its default (id 0, strings
    	// null), never null.
    	File file = new File();
    	if (photoFile != null) {
	    	file.id = photoFile.phFileId;
	        file.name = photoFile.name;
	        file.md5 = photoFile.md5;
	        file.size = photoFile.size;
	        file.favoriteLabel = photoFile.favoriteLabel;
	        file.orientation = photoFile.orientation;
	        // createTime maps onto File.createDate.
	        file.createDate = photoFile.createTime;
	        file.smallUrl = photoFile.smallUrl;
	        file.largeUrl = photoFile.largeUrl;
	        file.shootTime = photoFile.shootTime;
	        file.mediaType = 1;// 专户中只有图片
		}
    	return file;
    }
    
    /**
     * 专户对象列表转换到家庭相册对象列表
     */
    public static List<File> translateToFileList(List<PhotoFile> photoFileList){
    	List<File> fileList = new ArrayList<File>();
    	// Null or empty input gives an empty list, not null. Entries with phFileId 0 are dropped,
    	// so photos with ids 5, 0 and 7 give two File objects. A null element would throw at
    	// isValid.
    	if (photoFileList != null && !photoFileList.isEmpty()) {
			for (PhotoFile photoFile : photoFileList) {
				if (photoFile.isValid()) {
					File f = translateToFile(photoFile);
					f.mediaType = 1; // 专户中只有图片
					fileList.add(f);
				}
			}
		}
    	return fileList;
    }
    
    /**
     * 从文件对象列表中获取文件id列表
     */
    public static ArrayList<String> getIdList(List<PhotoFile> feedList) {
        // Unlike translateToFileList, this returns null for null or empty input. Otherwise each id
        // becomes its decimal string, so 42 becomes "42", with no validity filter and duplicates
        // kept.
        ArrayList<String> idList = null;
        if (feedList != null && !feedList.isEmpty()) {
            idList = new ArrayList<String>();
            for (PhotoFile f : feedList) {
                idList.add(String.valueOf(f.phFileId));
            }
        }
        return idList;
    }
    
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(phFileId);
        dest.writeString(name);
        dest.writeString(md5);
        dest.writeLong(size);
        dest.writeInt(favoriteLabel);
        dest.writeInt(orientation);
        dest.writeString(shootTime);
        dest.writeString(createTime);
        dest.writeString(smallUrl);
        dest.writeString(largeUrl);
        dest.writeLong(lastRev);
	}
	
	public static final Parcelable.Creator<PhotoFile> CREATOR = new Parcelable.Creator<PhotoFile>() {
        public PhotoFile createFromParcel(Parcel source) {
            return new PhotoFile(source);
        }

        public PhotoFile[] newArray(int size) {
            return new PhotoFile[size];
        }
    };
    
    protected PhotoFile(Parcel in){
    	phFileId = in.readLong();
    	name = in.readString();
    	md5 = in.readString();
    	size = in.readLong();
    	favoriteLabel = in.readInt();
    	orientation = in.readInt();
    	shootTime = in.readString();
    	createTime = in.readString();
    	smallUrl = in.readString();
    	largeUrl = in.readString();
    	lastRev = in.readLong();
    }
    
    public PhotoFile() {
	}
}
