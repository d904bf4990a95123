/*
 * Pairs an album photo count with a list of cover files that starts empty.
 */
package com.cn21.ecloud.analysis.bean;

import java.util.ArrayList;

public class AlbumPhotoCoverList {
	public long count;//相册中的照片数量
	public ArrayList<CoverFile> coverFiles = new ArrayList<CoverFile>();//相册封面列表
}
