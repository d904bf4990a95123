package com.cn21.ecloud.activity.fragment.group;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.groupmember.GroupSpaceApplyProcessActivity;

class AuditMemberClickListener implements View.OnClickListener {
    final AuditGroupMemberFragment fragment;

    AuditMemberClickListener(AuditGroupMemberFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the list of join requests for this group. Request code 1 makes the fragment reload the
     * count when the list returns RESULT_OK.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), GroupSpaceApplyProcessActivity.class);
        intent.putExtra("group_info", (android.os.Parcelable) fragment.groupSpace);
        fragment.startActivityForResult(intent, 1);
    }
}
