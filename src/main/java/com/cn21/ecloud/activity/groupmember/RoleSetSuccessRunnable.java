/*
 * Runs on the UI thread after a role change succeeds. It hands the member to setResultMember with
 * code 1, hides progress and rebinds the member view, so the role the callback already stored is
 * shown.
 */
package com.cn21.ecloud.activity.groupmember;

class RoleSetSuccessRunnable implements Runnable {
    final MemberRoleCallback parent;

    RoleSetSuccessRunnable(MemberRoleCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.holder.activity.setResultMember(
                parent.holder.member,
                1);
        parent.holder.activity.showProgress(false);
        // The holder computes the edit and admin flags here, after the role update, so they
        // reflect the new role.
        parent.holder.activity.bindMember(
                parent.holder.member,
                null,
                parent.holder.canEditMember(),
                parent.holder.isAdmin());
        parent.holder.activity.showToast("设置群成员权限成功");
    }
}
