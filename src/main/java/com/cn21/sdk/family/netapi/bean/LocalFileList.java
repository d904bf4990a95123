/*
 * Entries parse from <localFile> elements into items, matched by element type rather than field
 * name.
 */
package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关本地文件列表.
 */
public class LocalFileList {
	public List<LocalFile> items = new ArrayList<LocalFile>();
}
