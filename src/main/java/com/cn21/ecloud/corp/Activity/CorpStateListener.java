/*
 * Receives the audit status from the status query task and sets the information screen's
 * enableSwitch to true for status 1 and false for any other value.
 */
package com.cn21.ecloud.corp.Activity;

import com.cn21.ecloud.filetask.CorpApplyStatusQueryTask;

class CorpStateListener implements CorpApplyStatusQueryTask.AuditStatusCallback {
    final CorpInformationActivity activity;

    CorpStateListener(CorpInformationActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onAuditStatus(long status) {
        if (status == 1) {
            activity.enableSwitch = true;
        } else {
            activity.enableSwitch = false;
        }
    }
}
