/*
 * A File in a group with a top label and creator details. It inherits File's writeToParcel and
 * CREATOR, which neither write topLable or creator nor produce a GroupFile.
 */
package com.cn21.ecloud.analysis.bean;

import android.os.Parcelable;

import java.io.Serializable;

public class GroupFile extends File implements Parcelable,Serializable {
	
	public int topLable;
	public Creator creator;

    public class Creator implements Serializable {
    	/**
    	 * 创建该文件的用户昵称
    	 */
        public String nickname;
        
        /**
         * 创建该文件的用户账号
         */
        public String userAccount;
        
        /**
         * 图标url
         */
        public String icon;
    }
}
