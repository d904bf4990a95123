/*
 * Serializable task with an id, a type and a parameter block of texts, icon, callback links per
 * channel, expiry, account, share link, title and time range.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

public class TaskInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String type;
	public ParamList paramlist;
	/**
	 * Static and Serializable, because serializing a TaskInfo also serializes its paramlist.
	 */
	public static class ParamList implements Serializable {
		private static final long serialVersionUID = 1L;

		public String taskId;
		public String name;
		public String content;
		public String iconUrl;
		public String callbackUrl;//回调
		public String callbackUrlWX;//回调-微信
        public String callbackUrlYX;//回调-易信
        public String callbackUrlWXTL;//回调-微信朋友圈
        public String callbackUrlYXTL;//回调-易信易信圈
		public String expiredate;//过期时间
		public String account;//领取人账户
		
		public String shareUrl;
		public String title;
		public String fromTime;
		public String toTime;
	}
}
