/*
 * Common fields for a file entry; the constructor sets type to -1, so an unset type reads as -1
 * rather than 0.
 */
package com.cn21.ecloud.analysis.bean;

public class BaseFile{
	public long id;
	public String name;
    public long size;
    public String md5;
    public String createDate;
    public String lastOpTime;
    public String rev;

    public String smallUrl;
    public String mediumUrl;
    public String largeUrl;
    public String sixHundredMax;
    public int type;

    public BaseFile(){
        type = -1;
    }
}
