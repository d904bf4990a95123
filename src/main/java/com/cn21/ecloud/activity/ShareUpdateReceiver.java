/*
 * Receives broadcasts and, only for the group space update action, calls the activity's list
 * refresh listener so the group list reloads. Other actions are ignored.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
* 分享更新广播接收器 - 监听群空间更新事件
*/
class ShareUpdateReceiver extends BroadcastReceiver {
    final ShareFileWithGroupActivity activity;
    
    ShareUpdateReceiver(ShareFileWithGroupActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        
        // Calling equals on the constant keeps a null action from throwing.
        if ("com.cn21.ecloud.ACTION_UPDATE_GROUP_SPACE".equals(action)) {
            // 收到群空间更新通知，触发刷新
            activity.listViewListener.onRefresh();
        }
    }
}
