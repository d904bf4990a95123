package com.cn21.push.inter;

/**
 * Receives the push messages of the app's pub account.
 */
public interface PushListener {
	void onPushResponse(long pubId, String data);
}
