/*
 * Represents one photo with album and file ids, name, hash, size, times, thumbnail links, revision
 * and star label, and converts photo lists into File objects or id strings. It can be parceled for
 * Android components, with the Parcel constructor reading fields in the order writeToParcel writes
 * them, or Java-serialized. A photo counts as valid only when its file id is nonzero, and the list
 * conversion drops invalid entries.
 */
package com.cn21.ecloud.analysis.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoFile implements Parcelable, Serializable {

    public long   	albumId;
    public long   	phFileId;
    public String 	name;
    public String 	md5;
    public long     size;
    public String   shootTime;//拍摄日期
    public String 	createTime;
    public String smallUrl;
    public String largeUrl;
    public long lastRev;
    public int starLabel;
    
    /**
     * Copies all eleven fields from the given photo into this one, so the object keeps its
     * identity while taking the other's values; a null argument throws.
     */
    public void update (PhotoFile file) {
        albumId		= file.albumId;
        phFileId	= file.phFileId;
        name = file.name;
        md5  = file.md5;
        size = file.size;
        shootTime = file.shootTime;
        createTime	= file.createTime;
        smallUrl = file.smallUrl;
        largeUrl = file.largeUrl;
        lastRev = file.lastRev;
        starLabel = file.starLabel;
    }

    public boolean isValid() {
        return 0 != phFileId;
    }

    /**
     * Maps the photo onto a File with type 1; albumId and lastRev have no counterpart there and
     * are dropped. A null photo yields a File with default values, its type included.
     */
    public static File translateToFile(PhotoFile pf) {
        File tmpFile = new File();
        if(null != pf){
            tmpFile._id = pf.phFileId;
            tmpFile._name = pf.name;
            tmpFile._md5 = pf.md5;
            tmpFile._size = pf.size;
            tmpFile._createDate = pf.createTime;
            tmpFile._smallUrl = pf.smallUrl;
            tmpFile._largeUrl = pf.largeUrl;
            tmpFile.shootTime = pf.shootTime;
            tmpFile._starLabel = pf.starLabel;
            tmpFile._type = 1;
        }
        
        return tmpFile;
    }
    
    public static List<File> translateToFileList(List<PhotoFile> photoList) {
        List<File> fileList = new ArrayList<File>();
        // Null and empty input both yield a new empty list, never null.
        if(null != photoList && !photoList.isEmpty()) {
            for(PhotoFile pf : photoList) {
                if(pf.isValid()) {
                    File tmpFile = translateToFile(pf);
                    tmpFile._type = 1;
                    fileList.add(tmpFile);
                }
            }
        }
        return fileList;
    }
    
    public static ArrayList<String> getIdList(List<PhotoFile> photoList) {
        // Unlike translateToFileList, null or empty input returns null, and photos with id 0 are
        // kept; for ids 5 and 0 the result is ["5", "0"].
        ArrayList<String> list = null;
        if(null != photoList && !photoList.isEmpty()) {

            list = new ArrayList<String>();
            for(PhotoFile pf : photoList) {
                list.add(String.valueOf(pf.phFileId));
            }
        }
        return list;
    }
    
    public PhotoFile() {
        
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(albumId);
        dest.writeLong(phFileId);
        dest.writeString(name);
        dest.writeString(md5);
        dest.writeLong(size);
        dest.writeString(shootTime);
        dest.writeString(createTime);
        dest.writeString(smallUrl);
        dest.writeString(largeUrl);
        dest.writeLong(lastRev);
        dest.writeInt(starLabel);
    }
    
    protected PhotoFile(Parcel in) {
        this.albumId = in.readLong();
        this.phFileId = in.readLong();
        this.name = in.readString();
        this.md5 = in.readString();
        this.size = in.readLong();
        this.shootTime = in.readString();
        this.createTime = in.readString();
        this.smallUrl = in.readString();
        this.largeUrl = in.readString();
        this.lastRev = in.readLong();
        this.starLabel = in.readInt();
    }

    /**
     * Creator resolves to Parcelable.Creator, inherited as a member type through implements
     * Parcelable.
     */
    public static final Creator<PhotoFile> CREATOR = new Creator<PhotoFile>() {
        @Override
        public PhotoFile createFromParcel(Parcel source) {
            return new PhotoFile(source);
        }

        @Override
        public PhotoFile[] newArray(int size) {
            return new PhotoFile[size];
        }
    };


}
