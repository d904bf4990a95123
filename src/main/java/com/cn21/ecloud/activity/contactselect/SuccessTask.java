package com.cn21.ecloud.activity.contactselect;

class SuccessTask implements Runnable {

    final MemberCallback owner;

    SuccessTask(MemberCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Hides the loading dialog before closing the view.
        owner.presenter.view.setLoadingDialogVisible(false, null);
        owner.presenter.view.close();
    }
}
