/*
 * Builds a signed preview-image URL locally without making a request; the Session supplies both
 * the signing secret and the sessionKey sent in the query.
 */
package com.cn21.sdk.family.netapi;

import android.net.Uri;

import com.cn21.sdk.family.netapi.util.HelperUtil;

/**
 * 家庭云图片预览地址.
 */
public final class PreviewService {

	private static final String ACTION_NAME = "family/file/getFilePreview.action";

	private PreviewService() {
	}

	/**
	 * 生成带会话签名的预览图地址.
	 *
	 * @param size 宽_高，如 "160_160"
	 */
	public static String createImageUrl(long familyId, long fileId, String size, Session session) {
		// One timestamp feeds both the signature and the query string, so the two always agree.
		long timeStamp = System.currentTimeMillis();
		String signature = HelperUtil.getAppSingatureByPreview(familyId, fileId, size, session.getSessionSecret(), timeStamp);
		return FamilyConfig.API_BASE_URL + ACTION_NAME
				+ "?familyId=" + familyId
				+ "&fileId=" + fileId
				+ "&size=" + Uri.encode(size)
				+ "&timeStamp=" + timeStamp
				+ "&sessionKey=" + Uri.encode(session.getSessionKey())
				+ "&signature=" + signature;
	}
}
