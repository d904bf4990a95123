/*
 * Confirm button of the remove-member dialog. It closes the dialog, then asks the activity to
 * remove the captured accounts from the current group space, passing along the tapped grid
 * position.
 */
package com.cn21.ecloud.activity.groupmember;

import android.view.View;

import java.util.List;

class ConfirmRemoveClickListener implements View.OnClickListener {
    final GroupAllMemberActivity activity;
    final List members;
    final int position;

    ConfirmRemoveClickListener(GroupAllMemberActivity groupAllMemberActivity, List selectedNames, int position) {
        activity = groupAllMemberActivity;
        members = selectedNames;
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        activity.confirmDialog.dismiss();
        // 调用群接口执行删除
        activity.removeMembers(activity.groupSpaceId, members, position);
    }
}
