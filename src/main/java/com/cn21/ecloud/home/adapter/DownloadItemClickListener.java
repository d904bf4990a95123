/*
 * Routes clicks on one download row to the adapter's ItemActionListener by view id, carrying that
 * row's task and position. Every action is skipped when the listener is null.
 */
package com.cn21.ecloud.home.adapter;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.sdk.family.netapi.bean.DeviceTaskInfo;

class DownloadItemClickListener implements View.OnClickListener{
    final GatewayDownloadAdapter adapter;
    final DeviceTaskInfo info;
    final int position;

    DownloadItemClickListener(GatewayDownloadAdapter adapter, DeviceTaskInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Ids that match no case are ignored.
        switch (view.getId()) {
            case R.id.item_content:  // 点击item主体部分
                if(adapter.listener != null) adapter.listener.onItemClick(info, position);
                break;
            // Toggles the adapter's single expandedPosition field, so at most one row is expanded
            // at a time. Tapping the expanded row again sets it to -1. The field changes before
            // onExpandToggle runs, so the listener already reads the new value.
            case R.id.expand_btn_rlyt:
                // 点击展开、选中按钮
                if(adapter.expandedPosition == position) {   // 收起
                    adapter.expandedPosition = -1;
                } else {   // 展开
                    adapter.expandedPosition = position;
                }
                if(adapter.listener != null) adapter.listener.onExpandToggle(position);
                break;
            case R.id.remote_pause_layout:
                // 点击暂停
                if(adapter.listener != null) adapter.listener.onPauseClick(info, position);
                break;
            case R.id.remote_start_layout:
                // 点击开始下载
                if(adapter.listener != null) adapter.listener.onStartClick(info, position);
                break;
            case R.id.remote_delete_layout:
                // 点击删除
                if(adapter.listener != null) adapter.listener.onDeleteClick(info, position);
                break;
        }
    }
}
