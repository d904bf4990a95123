/*
 * Handles the approve button: it submits the member's audit with action code 1 through the row
 * worker, then sets RESULT_OK on the hosting activity. The cast requires the worker's mContext to
 * be an Activity.
 */
package com.cn21.ecloud.ui.listworker;

import android.app.Activity;
import android.view.View;

import com.cn21.ecloud.analysis.bean.AuditMember;

class ApproveClickListener implements View.OnClickListener {
    final GroupApplyMsgItemListWorker.MsgLineItemWorker worker;
    final AuditMember member;
    final GroupApplyMsgItemListWorker.MsgLineItemWorker.ViewHolder holder;
    
    ApproveClickListener(GroupApplyMsgItemListWorker.MsgLineItemWorker worker, AuditMember member,
            GroupApplyMsgItemListWorker.MsgLineItemWorker.ViewHolder holder) {
        super();
        this.worker = worker;
        this.member = member;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        worker.submitAudit(member, 1L, holder);
        
        ((Activity)worker.outer.mContext).setResult(Activity.RESULT_OK);
    }
    
}
