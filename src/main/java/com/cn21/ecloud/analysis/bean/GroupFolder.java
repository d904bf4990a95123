/*
 * A Folder in a group with a top label and creator details; equals still compares only the
 * inherited _id.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

public class GroupFolder extends Folder implements Serializable {

	public int topLable;
	
	public Creator creator;
	
	public class Creator implements Serializable{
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
