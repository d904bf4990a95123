/*
 * Handles item actions in the remote download list. In selection mode a tap toggles the item's
 * selection; otherwise a tap starts or pauses the task. The start, pause and delete buttons go
 * straight to the fragment, and a delete is confirmed in a dialog first.
 */
package com.cn21.ecloud.home.fragment;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.home.adapter.GatewayDownloadAdapter;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.sdk.family.netapi.bean.DeviceTaskInfo;

class DownloadTaskActionListener implements GatewayDownloadAdapter.ItemActionListener {
    final RemoteDownloadFragment fragment;

    DownloadTaskActionListener(RemoteDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(DeviceTaskInfo task, int position) {
        if (fragment.selectionManager.isSelectionMode()) {
            fragment.selectionManager.setSelected(position, !fragment.selectionManager.isSelected(position));
            fragment.viewFactory.updateSelectionUi();
            fragment.notifyDataSetChanged();
        } else {
            // Status 1 or 2 pauses the task and status 7 is left alone. Any other status starts
            // it; for example, status 3 calls startTask.
            if (task.status == 1L || task.status == 2L)
                fragment.pauseTask(task);
            else if (task.status != 7L)
                fragment.startTask(task);
        }
    }

    @Override
    public void onExpandToggle(int position) {
        fragment.notifyDataSetChanged();
        // The list view's header rows come before the adapter rows, so their count is added to the
        // position to scroll to the toggled item.
        fragment.mListView.smoothScrollToPosition(fragment.mListView.getHeaderViewsCount() + position);
    }

    @Override
    public void onStartClick(DeviceTaskInfo task, int position) {
        fragment.startTask(task);
    }

    @Override
    public void onPauseClick(DeviceTaskInfo task, int position) {
        fragment.pauseTask(task);
    }

    @Override
    public void onDeleteClick(DeviceTaskInfo task, int position) {
        ConfirmDialog confirmDialog = new ConfirmDialog(fragment.activity);
        confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "确定从列表中移除该文件？", null);
        confirmDialog.setCancelButton(null, new DeleteCancelClickListener(this, confirmDialog));
        // Each button gets its own listener. Only the confirm listener carries the task, so the
        // task is deleted only after confirmation.
        confirmDialog.setConfirmButton(null, new DeleteConfirmClickListener(this, confirmDialog, task));
        confirmDialog.show();
    }
}
