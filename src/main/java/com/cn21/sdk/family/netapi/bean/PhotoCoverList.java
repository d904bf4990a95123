/*
 * Each <coverAbstract> element becomes an entry of coverList, which starts empty.
 */
package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册封面列表.
 */
public class PhotoCoverList {
	public List<CoverAbstract> coverList = new ArrayList<CoverAbstract>();
}
