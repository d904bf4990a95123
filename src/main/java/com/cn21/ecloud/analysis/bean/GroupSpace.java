/*
 * Describes one group space folder with its ids, times, file count, rights, avatar link and
 * creator, and moves between Android components as a Parcel or by Java serialization. The Parcel
 * constructor and writeToParcel mirror each other field for field, and CREATOR routes unparceling
 * through that constructor.
 */
package com.cn21.ecloud.analysis.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GroupSpace implements Parcelable, Serializable {
    public long folderId;        //文件夹id
    public String folderName;            //文件夹名
    public String lastOpTime;   //最后更新时间
    public String spaceCreateTime;     //创建时间
    public long groupSpaceId;  //群空间id
    public int groupSpaceType;  //空间类型
    public long subFileCount;  //子文件数信息
    public String rights;        //权限
    public String headPortraitUrl;   //头像图片链接
    public Creater creater;     //创建者信息
    public boolean isSelected;

    public GroupSpace() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; isSelected is never written, so
     * a copy rebuilt from a parcel always starts with it false.
     */
    public GroupSpace(Parcel in) {
        folderId = in.readLong();
        folderName = in.readString();
        lastOpTime = in.readString();
        spaceCreateTime = in.readString();
        groupSpaceId = in.readLong();
        groupSpaceType = in.readInt();
        subFileCount = in.readLong();
        rights = in.readString();
        headPortraitUrl = in.readString();
        creater = (Creater) in.readSerializable();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(folderId);
        dest.writeString(folderName);
        dest.writeString(lastOpTime);
        dest.writeString(spaceCreateTime);
        dest.writeLong(groupSpaceId);
        dest.writeInt(groupSpaceType);
        dest.writeLong(subFileCount);
        dest.writeString(rights);
        dest.writeString(headPortraitUrl);
        // The creator is stored by Java serialization inside the parcel, which requires Creater to
        // implement Serializable.
        dest.writeSerializable(creater);
    }

    public static final Parcelable.Creator<GroupSpace> CREATOR = new Parcelable.Creator<GroupSpace>() {

        @Override
        public GroupSpace createFromParcel(Parcel source) {
            return new GroupSpace(source);
        }

        @Override
        public GroupSpace[] newArray(int size) {
            return new GroupSpace[size];
        }
    };


    /**
     * Creator profile nested in a GroupSpace; it has no Parcel logic of its own and is parceled
     * only through Java serialization.
     */
    public static class Creater implements Serializable {
        public String userAccount;
        public String nickname;
        public String icon;
        public long userLevel;
    }


}
