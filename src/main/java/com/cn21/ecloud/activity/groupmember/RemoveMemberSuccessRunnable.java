/*
 * Runs on the UI thread after a removal succeeds. It hands the member to setResultMember with code
 * 2, hides progress, shows a success toast and only then closes the activity.
 */
package com.cn21.ecloud.activity.groupmember;

class RemoveMemberSuccessRunnable implements Runnable {
    final RemoveMemberCallback parent;

    RemoveMemberSuccessRunnable(RemoveMemberCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.holder.activity.setResultMember(
                parent.holder.member,
                2);
        parent.holder.activity.showProgress(false);
        parent.holder.activity.showToast("移除群成员成功");
        parent.holder.activity.close();
    }
}
