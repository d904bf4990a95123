/*
 * Runs on the UI thread after a role change fails. It hides progress and shows a failure toast;
 * the member's stored role is left as it was.
 */
package com.cn21.ecloud.activity.groupmember;

class RoleSetFailRunnable implements Runnable{
    final MemberRoleCallback parent;

    RoleSetFailRunnable(MemberRoleCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.holder.activity.showProgress(false);
        parent.holder.activity.showToast("设置群成员权限失败");
    }
}
