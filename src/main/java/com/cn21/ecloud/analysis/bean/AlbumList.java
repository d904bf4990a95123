/*
 * Holds a list of albums and a count; the list starts empty, never null.
 */
package com.cn21.ecloud.analysis.bean;

import java.util.ArrayList;

public class AlbumList {
	public ArrayList<Album> albums = new ArrayList<Album>();//相册列表
	public long count;//数量
}
