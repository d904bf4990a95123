/*
 * One activity entry: who acted, on which file or folder, and which operation. getFriendlyUserName
 * prefers the user's nickname, falls back to the account, and returns an empty string when no user
 * is attached. getOperationName folds the seven type codes into three labels: one for upload, one
 * for delete, and "修改" for every other code, including unknown ones.
 */
package com.cn21.ecloud.analysis.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详细信息
 *
 */
public class Dynamic {
	public static final int TYPE_UPLOAD = 1;//上传
	public static final int TYPE_UPDATE = 2;//更新
	public static final int TYPE_RENAME = 3;//重命名
	public static final int TYPE_COPY   = 4;//复制
	public static final int TYPE_MOVE   = 5;//移动
	public static final int TYPE_SHARE  = 6;//分享
	public static final int TYPE_DELETE = 7;//删除

	public long amount;//动态总数
	public String name;//文件或文件夹的名字
	public int mediaType;//在文件动态的时候返回，表名文件类型，0文档，1照片，2音乐，3视频
	public long groupSpaceId;//群组id
	public long folderId;//为文件动态时返回，表示为文件所属文件夹id，其他情况返回0
	public String folderPath;//为文件动态时返回，表示文件所属文件夹，其他情况返回null
	public int dynamicType;//动态类型 1为新增（上传），2为更新，3为重命名，4为复制，5移动，6为分享 ,7为删除
	public String lastOpTime;//操作时间
	public User user;//用户,包含发起动态操作的用户信息
    
	public List<FileDynamic> filedynamicList = new ArrayList<FileDynamic>(); //当为文件夹动态时候返回
	
	/**
	 * 用户对象
	 */
	public static class User{
		public long userId;//用户id
		public String nickname;//昵称
		public String headPortraitUrl;//头像
		public String account;//用户账号
		public long userLevel;//用户等级
	}

	public String getFriendlyUserName() {
		if (user == null) {
			return "";
		}

		if (!TextUtils.isEmpty(user.nickname)) {
			return user.nickname;
		} else {
			// This may still be null when both the nickname and the account are missing.
			return user.account;
		}
	}

	public String getOperationName() {
		switch (dynamicType) {
			case Dynamic.TYPE_UPLOAD:
				return "上传";
			case Dynamic.TYPE_DELETE:
				return "删除";
			default:
				// For example, dynamicType 3 (rename), 6 (share) or an unexpected 0 all land here.
				return "修改";
		}
	}
}
