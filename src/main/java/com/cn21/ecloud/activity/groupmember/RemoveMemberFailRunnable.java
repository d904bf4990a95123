/*
 * Runs on the UI thread after a removal fails. It hides the progress indicator and shows a failure
 * toast, and the activity stays open.
 */
package com.cn21.ecloud.activity.groupmember;

class RemoveMemberFailRunnable implements Runnable {
    final RemoveMemberCallback parent;

    RemoveMemberFailRunnable(RemoveMemberCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.holder.activity.showProgress(false);
        parent.holder.activity.showToast("移除群成员失败");
    }
}
