/*
 * Audit status callback for the status update task; it sets enableSwitch to true for status 1 and
 * false otherwise, reaching the screen through its owning switch listener.
 */
package com.cn21.ecloud.corp.Activity;

import com.cn21.ecloud.filetask.CorpApplyStatusUpdateTask;

class CorpSwitchCallback implements
        CorpApplyStatusUpdateTask.AuditStatusCallback {
    final CorpSwitchListener parent;

    CorpSwitchCallback(CorpSwitchListener instance) {
        this.parent = instance;
    }

    @Override
    public void onAuditStatus(long status) {
        if (status == 1) {
            parent.activity.enableSwitch = true;
        } else {
            parent.activity.enableSwitch = false;
        }
    }
}
