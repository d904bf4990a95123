/*
 * Holds a count and the user's messages, each a UserMsg that may carry an ExtInfo with related
 * ids.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 用户消息列表 */
public class UserMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public long count;
    public List<UserMsg> userMsgList = new ArrayList<UserMsg>();

    /** 一条用户消息 */
    public static class UserMsg implements Serializable {
        /**
         * Each nested class declares its own serialVersionUID, so it can be serialized along with
         * the message list.
         */
        private static final long serialVersionUID = 1L;

        public String id;
        public String title;
        public String content;
        public long location;
        public String url;
        public String readTime;
        public long readStatus;
        public String createTime;
        public long source;
        /**
         * Null unless set by whoever builds the message, so readers must check it before use.
         */
        public ExtInfo extInfo;

        /** 消息的扩展信息 */
        public static class ExtInfo implements Serializable {
            private static final long serialVersionUID = 1L;

            public long groupSapceId;
            public long fileId;
            public long subtypeId;
            public long shareId;
        }
    }
}
