package com.cn21.sdk.family.common;

/**
 * 异步操作的回调：开始前、得到结果后、出错时各调用一次.
 *
 * @param <T> 结果类型
 */
public interface CallBack<T> {

	void onPreExecute();

	void onPostExecute(T result);

	void onError(Exception e);
}
