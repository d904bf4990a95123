/*
 * Forwards each mode change to TransportActivityV2, updating the header first and then the footer,
 * so both show the new mode.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.common.base.ModeObserver;

/**
* 模式变化监听器，同步更新头部和底部
*/
class TransportListenerA implements ModeObserver {
    final TransportActivityV2 activity;
    
    TransportListenerA(TransportActivityV2 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onModeChanged(Mode newMode) {
        activity.updateHeaderMode(newMode);
        activity.updateFooterMode(newMode);
    }
}
