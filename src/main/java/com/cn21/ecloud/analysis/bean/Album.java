/*
 * Album data that can pass between Android components as a Parcelable and can also be
 * Java-serialized. updateFrom copies every field from another album. updateCover replaces only the
 * five cover fields from a PhotoFile and leaves the id, name, count, time and memo as they were.
 */
package com.cn21.ecloud.analysis.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** 相册 */
public class Album implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public long albumId;
    public String name;
    public long count;
    public String createTime;
    public String memo;
    public long coverFileId;
    public long coverFileSize;
    public String coverFileMd5;
    public String smallUrl;
    public String largeUrl;

    /**
     * 用album的各项覆盖本相册，album不能为null
     */
    public void updateFrom(Album album) {
        albumId = album.albumId;
        name = album.name;
        count = album.count;
        createTime = album.createTime;
        memo = album.memo;
        coverFileId = album.coverFileId;
        coverFileSize = album.coverFileSize;
        coverFileMd5 = album.coverFileMd5;
        smallUrl = album.smallUrl;
        largeUrl = album.largeUrl;
    }

    /**
     * 把file设为封面，file不能为null
     */
    public void updateCover(PhotoFile file) {
        coverFileId = file.phFileId;
        coverFileSize = file.size;
        coverFileMd5 = file.md5;
        smallUrl = file.smallUrl;
        largeUrl = file.largeUrl;
    }

    public Album() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Album(Parcel) field for field. A new field
        // has to be added at the same position in both, or every later value is read into the
        // wrong field.
        dest.writeLong(albumId);
        dest.writeString(name);
        dest.writeLong(count);
        dest.writeString(createTime);
        dest.writeString(memo);
        dest.writeLong(coverFileId);
        dest.writeLong(coverFileSize);
        dest.writeString(coverFileMd5);
        dest.writeString(smallUrl);
        dest.writeString(largeUrl);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected Album(Parcel in) {
        albumId = in.readLong();
        name = in.readString();
        count = in.readLong();
        createTime = in.readString();
        memo = in.readString();
        coverFileId = in.readLong();
        coverFileSize = in.readLong();
        coverFileMd5 = in.readString();
        smallUrl = in.readString();
        largeUrl = in.readString();
    }

    /**
     * Used by Android to rebuild Album instances and arrays from a Parcel.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
