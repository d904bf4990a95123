package com.cn21.push.inter;

/**
 * Receives the JSON string that the push server answered, or null when the call could not be made.
 */
public interface ResponeListener {
	void onCallBack(String response);
}
