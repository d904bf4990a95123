/*
 * One result of CorpService.listCorpShare. The list starts as an empty ArrayList, so it is
 * non-null unless parsing replaces it.
 */
package com.cn21.sdk.corp.netapi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业协作空间列表.
 */
public class CorpShareList implements Serializable {
	private static final long serialVersionUID = 1L;

	public int recordCount;
	public List<CorpShare> corpShareList = new ArrayList<CorpShare>();
}
