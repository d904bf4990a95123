/*
 * Lists the share destinations as thirteen constants.
 */
package com.cn21.ecloud.bean;

/**
 * 分享的去向
 */
public enum SharedOptions {
    NONE, PRIVATE, PUBLICS, EMAIL, MICRO_BLOG, WEIXIN, WEIXIN_TL, YIXIN, YIXIN_TL, QQ_FRIEND, CLOUD_PLAY, HOME, ATIVITY
}
