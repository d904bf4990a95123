/*
 * Holds the code of one bound microblog account.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

/** 已绑定的微博 */
public class WeiboBind implements Serializable {
    private static final long serialVersionUID = 1L;

    public String microblogCode;
}
