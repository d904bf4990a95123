/*
 * <photoFile> elements fill photoFileList, while count is read as a plain field of the same name.
 */
package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片列表.
 */
public class PhotoFileList {
	/** 总数 */
	public int count;
	public List<PhotoFile> photoFileList = new ArrayList<PhotoFile>();
}
