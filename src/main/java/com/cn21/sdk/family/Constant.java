package com.cn21.sdk.family;

/**
 * 家庭云 SDK 常量.
 */
public final class Constant {

	/** 上传文件断点续传策略：非空时作为 ResumePolicy 请求头发出 */
	public static final Long FILE_UPLOAD_RESUMEPOLICY_FLAG = Long.valueOf(1);

	private Constant() {
	}
}
