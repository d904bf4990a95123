/*
 * Describes one group space with its ids, group number and name, memo, times, icon and share link,
 * update flag, member limits, status and creator. It moves between Android components through
 * Parcel, with the Parcel constructor reading fields in the same order writeToParcel writes them,
 * and it can also be Java-serialized. hasNew() combines the update flag with the group status into
 * a single yes-or-no answer.
 */
package com.cn21.ecloud.analysis.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GroupSpaceV2 implements Parcelable, Serializable {
    public long folderId;
    public long groupSpaceId;
    public String groupNumber;
    public String groupName;            //群名称
    public String memo;//群组备忘
    public String lastOpTime;   //最后更新时间
    public String createTime;    //创建时间
    public String groupIconUrl;   //头像图片链接
    public String groupLink;//分享链接
    public long hasNew;//是否有更新的文件内容

    public long maxMemberCount;//最大成员数
    public long groupStatus;//解散状态
    public long memberCount;//成员数
    public long enterLevel;

    /**
     * Creator here is the nested class below, which shadows Parcelable.Creator inside this class;
     * that is why CREATOR spells out Parcelable.Creator in full.
     */
    public Creator creator;     //创建者信息
    public boolean isSelected;
    public GroupSpaceV2() {}

    /**
     * Reads two longs, seven strings, five longs and then the serialized creator in
     * writeToParcel's order; isSelected is not parceled and comes back false.
     */
    public GroupSpaceV2(Parcel in) {
        folderId = in.readLong();
        groupSpaceId = in.readLong();
        groupNumber = in.readString();
        groupName = in.readString();
        memo = in.readString();
        lastOpTime = in.readString();
        createTime = in.readString();
        groupIconUrl = in.readString();
        groupLink = in.readString();
        hasNew = in.readLong();
        maxMemberCount = in.readLong();
        groupStatus = in.readLong();
        memberCount = in.readLong();
        enterLevel = in.readLong();
        creator = (Creator) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(folderId);
        dest.writeLong(groupSpaceId);
        dest.writeString(groupNumber);
        dest.writeString(groupName);
        dest.writeString(memo);
        dest.writeString(lastOpTime);
        dest.writeString(createTime);
        dest.writeString(groupIconUrl);
        dest.writeString(groupLink);
        dest.writeLong(hasNew);
        dest.writeLong(maxMemberCount);
        dest.writeLong(groupStatus);
        dest.writeLong(memberCount);
        dest.writeLong(enterLevel);
        dest.writeSerializable(creator);
    }

    public static final Parcelable.Creator<GroupSpaceV2> CREATOR = new Parcelable.Creator<GroupSpaceV2>() {

        @Override
        public GroupSpaceV2 createFromParcel(Parcel source) {
            return new GroupSpaceV2(source);
        }

        @Override
        public GroupSpaceV2[] newArray(int size) {
            return new GroupSpaceV2[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out memo and enterLevel, so two objects that print the same can still differ in
        // those fields.
        return "GroupSpaceV2 [folderId=" + folderId
                + ", groupSpaceId=" + groupSpaceId
                + ", groupName=" + groupName
                + ", lastOpTime=" + lastOpTime
                + ", createTime=" + createTime
                + ", groupIconUrl=" + groupIconUrl
                + ", groupLink=" + groupLink
                + ", hasNew=" + hasNew
                + ", groupNumber=" + groupNumber
                + ", maxMemberCount=" + maxMemberCount
                + ", groupStatus=" + groupStatus
                + ", memberCount=" + memberCount
                + ", isSelected=" + isSelected
                + ", creator=" + creator
                + "]";
    }

    public static class Creator implements Serializable {

        public String userAccount;
        public String nickname;
        public String icon; //用户头像url
        public String userName;
        public long userLevel;

        @Override
        public String toString() {
            // The userLevel value is printed under the label u.
            return "Creator [userAccount=" + userAccount
                    + ", nickname=" + nickname
                    + ", icon=" + icon
                    + ", userName="
                    + userName + ", u="
                    + userLevel + "]";
        }

    }

    /**
     * True only when hasNew is exactly 1 and groupStatus is anything but 3; for example hasNew 1
     * with groupStatus 3 gives false, and hasNew 2 gives false whatever the status.
     */
    public boolean hasNew() {
        if (hasNew == 1 && groupStatus != 3) {
            return true;
        }
        return false;
    }


}
