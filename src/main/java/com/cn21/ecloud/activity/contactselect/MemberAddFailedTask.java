package com.cn21.ecloud.activity.contactselect;

class MemberAddFailedTask implements Runnable {

    final MemberCallback owner;

    MemberAddFailedTask(MemberCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Hides the loading dialog as on success, but the view is left open with a toast.
        owner.presenter.view.setLoadingDialogVisible(false, null);
        owner.presenter.view.showToast("添加群成员失败");
    }
}
