/*
 * Runnable that, when run, starts the container fragment's upload-button hide animation and holds
 * no other state.
 */
package com.cn21.ecloud.corp.fragment;

class RefreshRunnable implements Runnable {
    final CorpCompanyContainerFragment uploadFragment;

    RefreshRunnable(CorpCompanyContainerFragment uploadFragment) {
        this.uploadFragment = uploadFragment;
    }

    @Override
    public void run() {
        this.uploadFragment.animateUploadButtonHide();
    }
}
