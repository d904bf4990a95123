/*
 * Builds thumbnail URLs locally, with no network call. The query text is signed by
 * HelperUtil.hmacsha1 with the session secret, and the session key and signature are appended.
 */
package com.cn21.sdk.corp.netapi;

import android.net.Uri;

import com.cn21.sdk.corp.netapi.util.HelperUtil;

/**
 * 企业文件缩略图地址：会话信息与签名放在查询参数中，图片加载时无需额外请求头.
 */
public final class PreviewService {
	private static final String PREVIEW_URI = "https://api.b.cloud.189.cn/api/getCorpFilePreview.action";

	private PreviewService() {
	}

	/**
	 * @param size 宽_高，例如 "240_240"
	 * @return 缩略图地址；session 为 null 时返回 null
	 */
	public static String createImageUrl(long corpId, long fileId, String size, Session session) {
		if (session == null) {
			return null;
		}
		// The millisecond timestamp is inside the signed text, so each call yields a different
		// URL.
		long timeStamp = System.currentTimeMillis();
		// For example, corpId 5, fileId 9 and size "240_240" give
		// "corpId=5&fileId=9&size=240_240&timeStamp=…". The signature covers exactly this text in
		// this order.
		String data = "corpId=" + corpId + "&fileId=" + fileId + "&size=" + size + "&timeStamp=" + timeStamp;
		String signature = HelperUtil.hmacsha1(data, session.getSessionSecret());
		// Only sessionKey is URI-encoded; size goes in raw, both here and in the signed text.
		return PREVIEW_URI + "?" + data + "&sessionKey=" + Uri.encode(session.getSessionKey()) + "&signature=" + signature;
	}
}
