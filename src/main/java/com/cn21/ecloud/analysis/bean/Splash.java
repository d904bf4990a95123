/*
 * Serializable splash image record: links in five sizes, an MD5 value, start, end and insert
 * times, and a local path.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

public class Splash implements Serializable{
    private static final long serialVersionUID = 143248592594625552L;
    public String smallUrl;
    public String mediumUrl;
    public String largeUrl;
    public String xlargeUrl;
    public String xxlargeUrl;
    public String md5;
    public String start_time;
    public String end_time;
    public String insert_time;
    public String local_path;
}
