/*
 * Holds a push message's text and extra data, and validate checks that it can be shown.
 */
package com.cn21.ecloud.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 推送消息：标题、内容和附加信息（消息id及点击后的动作）
 */
public class PushMessageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
    public Extra extraInfo;

    /**
     * 有标题或内容，且带消息id和动作时才可以展示
     */
    public boolean validate() {
        // Content alone with a non-empty extra id and a non-null act passes; an empty id, or a
        // null extraInfo or act, fails.
        return (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content))
                && extraInfo != null && extraInfo.act != null && !TextUtils.isEmpty(extraInfo.id);
    }

    /**
     * An inner, non-static class, so each Extra keeps a reference to its PushMessageInfo.
     * Serializing an Extra also writes the outer object, and creating one needs an outer instance;
     * Act works the same way.
     */
    public class Extra implements Serializable {
        private static final long serialVersionUID = 1L;

        public String id;
        public Act act;
    }

    public class Act implements Serializable {
        private static final long serialVersionUID = 1L;

        public String op;
        public String url;
        public String shId;
        public String gId;
    }
}
