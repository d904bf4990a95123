/*
 * Serializable record of one plugin: owner id, name, package, icon links, apk link, launch
 * activity and class, hash, revision and a checked flag.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

public class Plugin implements Serializable{
	private static final long serialVersionUID = 143248592594625552L;
	public long     _id;
    public String 	_user_id;
    public String 	_name;
    public String 	_pkg_name;
    public String 	_icon_url;
    public String 	_small_icon_url;
    public String 	_apk_url;
    public boolean  checked;
    public String   _activity;
    public String   _class_name;
    public String _md5;
    public String _rev;
}
