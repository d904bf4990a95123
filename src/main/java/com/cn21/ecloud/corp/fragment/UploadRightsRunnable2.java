/*
 * Runnable that posts the folder's upload permission as a Boolean on the default EventBus, under
 * the tag "eventbus_can_upload_rights", and then opens that folder in the company fragment.
 */
package com.cn21.ecloud.corp.fragment;

import com.cn21.ecloud.analysis.bean.Folder;

import org.simple.eventbus.EventBus;

class UploadRightsRunnable2 implements Runnable {
    final CorpCompanyFileFragment companyFragment;
    final Folder folder;

    UploadRightsRunnable2(CorpCompanyFileFragment companyFileFragment, Folder folder) {
        this.companyFragment = companyFileFragment;
        this.folder = folder;
    }

    @Override
    public void run() {
        // getUploadR is read each time the runnable runs, not when it is built.
        EventBus.getDefault().post(Boolean.valueOf(this.folder.getUploadR()), "eventbus_can_upload_rights");
        this.companyFragment.openFolder(this.folder);
    }
}
