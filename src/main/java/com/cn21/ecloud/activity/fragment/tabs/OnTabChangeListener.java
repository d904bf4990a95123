package com.cn21.ecloud.activity.fragment.tabs;

/**
 * tab切换监听器
 */
public interface OnTabChangeListener {
	/**
	 * 单tab切换通知回调
	 * @param whichTab 切换后所处的tabIndex
	 */
	void onTabChanged(int whichTab);
}
