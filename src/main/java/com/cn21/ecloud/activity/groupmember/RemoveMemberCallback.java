/*
 * Receives the outcome of removing a member and posts the matching success or failure runnable
 * through runOnUiThread, so the activity's views are touched only on the UI thread.
 */
package com.cn21.ecloud.activity.groupmember;

class RemoveMemberCallback implements GroupMemberOperations.RemoveMemberListener {
    final GroupMemberInfoActivity.MemberActions holder;

    RemoveMemberCallback(GroupMemberInfoActivity.MemberActions holder) {
        this.holder = holder;
    }

    @Override
    public void onRemoved() {
        holder.activity.runOnUiThread(new RemoveMemberSuccessRunnable(this));
    }

    @Override
    public void onFailed(String msg) {
        holder.activity.runOnUiThread(new RemoveMemberFailRunnable(this));
    }
}
