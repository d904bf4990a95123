package com.cn21.ecloud.activity.fragment;

/**
 * 声明该Fragment支持处理用户点击返回键的请求
 */
public interface BackPressHandler {
    /**
     * 处理用户点击返回键的事件
     * @return 表示是否处理掉了
     */
    boolean handleBackPress();
}
