/*
 * Handles the confirm button of the member-info confirmation dialog by closing the dialog and then
 * running the member action that was waiting for confirmation.
 */
package com.cn21.ecloud.activity.groupmember;

import android.view.View;

/**
 * 确认对话框的确认按钮
 */
class ActionClickListener implements View.OnClickListener {
    final GroupMemberInfoActivity activity;

    ActionClickListener(GroupMemberInfoActivity groupMemberInfoActivity) {
        activity = groupMemberInfoActivity;
    }

    @Override
    public void onClick(View v) {
        // Confirm 按钮事件
        activity.confirmDialog.dismiss();
        // Runs after dismiss, so the dialog is already closed when the action starts.
        activity.actions.confirmAction();
    }
}
