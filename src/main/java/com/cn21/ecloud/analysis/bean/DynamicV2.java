/*
 * Second form of an activity entry, which adds a dynamic id and a user carrying a name and a
 * level. getFriendlyUserName returns the nickname if it is non-empty, otherwise userAccount (which
 * may be null), and "" when there is no user. getOperationName maps upload and delete to their own
 * labels and every other code to "修改".
 */
package com.cn21.ecloud.analysis.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicV2 {
	public static final int TYPE_UPLOAD = 1;//上传
	public static final int TYPE_UPDATE = 2;//更新
	public static final int TYPE_RENAME = 3;//重命名
	public static final int TYPE_COPY   = 4;//复制
	public static final int TYPE_MOVE   = 5;//移动
	public static final int TYPE_SHARE  = 6;//分享
	public static final int TYPE_DELETE = 7;//删除

	public long amount;//动态总数
	public long dynamicId;//动态id
	public int dynamicType;//动态类型 1为新增（上传），2为更新，3为重命名，4为复制，5移动，6为分享 ,7为删除
	public String lastOpTime;//操作时间
	public User user;//用户,包含发起动态操作的用户信息

	public List<FileDynamicV2> filedynamicList = new ArrayList<FileDynamicV2>(); //当为文件夹动态时候返回
	
	/**
	 * 用户对象
	 */
	public static class User{
		public String nickname;//昵称
		public String headPortraitUrl;//头像
		public String userAccount;//用户账号
		public long userId; //用户Id
		public long userLevel;//用户等级
		public String userName;//用户名

        /**
         * Only level 100 counts as VIP; for example, 99 or 101 gives false.
         */
        public boolean isVipUser() {
            return userLevel == 100;
        }
    }

	public String getFriendlyUserName() {
		if (user == null) {
			return "";
		}

		if (!TextUtils.isEmpty(user.nickname)) {
			return user.nickname;
		} else {
			return user.userAccount;
		}
	}

	public String getOperationName() {
		switch (dynamicType) {
			case TYPE_UPLOAD:
				return "上传";
			case TYPE_DELETE:
				return "删除";
			default:
				return "修改";
		}
	}
}
