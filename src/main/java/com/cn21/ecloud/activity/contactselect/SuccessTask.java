package com.cn21.ecloud.activity.contactselect;

class SuccessTask implements Runnable {

    final MemberCallback owner;

    SuccessTask(MemberCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reports a non-canceled result with no message before closing the view.
        owner.presenter.view.onResult(false, null);
        owner.presenter.view.close();
    }
}
