/*
 * Receives the outcome of a role change and passes the UI work to the activity's UI thread through
 * runnables.
 */
package com.cn21.ecloud.activity.groupmember;

class MemberRoleCallback implements GroupMemberOperations.RoleSetListener{
    final GroupMemberInfoActivity.MemberActions holder;

    MemberRoleCallback(GroupMemberInfoActivity.MemberActions holder) {
        this.holder = holder;
    }

    @Override
    public void onRoleSet(boolean isAdmin) {
        // Stores the new role before the runnable reads it: 2 when isAdmin is true, otherwise 3.
        holder.member.role = isAdmin ? 2L : 3L;
        holder.activity.runOnUiThread(new RoleSetSuccessRunnable(this));
    }

    @Override
    public void onFailed(String msg) {
        holder.activity.runOnUiThread(new RoleSetFailRunnable(this));
    }
}
