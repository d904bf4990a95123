package com.cn21.ued.apm.listener;

/**
 * 网络切换监听: told the network type before and after each change.
 */
public interface NetworkChangeListener {

    void onNetworkChanged(String oldValue, String newValue);
}
