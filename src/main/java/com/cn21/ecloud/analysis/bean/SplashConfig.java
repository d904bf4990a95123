/*
 * Serializable splash configuration entry with start, end and a URL.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

public class SplashConfig implements Serializable{
    private static final long serialVersionUID = 1489898360779831838L;
    public String start;
    public String end;
    public String url;
}
