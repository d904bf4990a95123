package com.cn21.ecloud.activity.fragment.group;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

/**
 * Starts the exit task for the current group (it dissolves the group when the user owns it), then
 * dismisses fragment.confirmDialog and logs a tracking event.
 */
class CancelGroupListener implements View.OnClickListener {

    final GroupSettingFragment fragment;

    CancelGroupListener(GroupSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.requestExitGroup(fragment.groupSpaceId);
        fragment.confirmDialog.dismiss();
        CommonUtils.trackCustomEvent("group_cancel", null);
    }

}
