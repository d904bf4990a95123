/*
 * Under BeanAnalysis, <testSpeedDownloadUrl> elements fill urlList, which starts empty.
 */
package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 测速下载地址列表.
 */
public class TestSpeedDownloadUrls {
	public List<TestSpeedDownloadUrl> urlList = new ArrayList<TestSpeedDownloadUrl>();
}
