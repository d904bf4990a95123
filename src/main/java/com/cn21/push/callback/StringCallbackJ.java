package com.cn21.push.callback;

/**
 * Receives the result string of one push API task.
 */
public interface StringCallbackJ {
	void onResult(String result);
}
