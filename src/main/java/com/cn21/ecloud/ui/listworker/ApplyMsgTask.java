/*
 * Runs a group-space membership audit in the background and updates the applicant's row when it
 * finishes. doInBackground takes an AuditMember and a Long action code, calls auditGroupMember,
 * and stores any ECloudResponseException or IOException in error instead of throwing it.
 * showResult then shows a retry toast on error, or switches the row's status views to a final
 * label and marks the holder processed. Action 1 also opens GroupSpaceEditCommentActivity for the
 * new member; action 2 only updates the label.
 */
package com.cn21.ecloud.ui.listworker;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.activity.groupmember.GroupSpaceEditCommentActivity;
import com.cn21.ecloud.analysis.bean.AuditMember;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.contacts.ContactLookup;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.io.IOException;

class ApplyMsgTask extends BaseAsyncTask {
    final GroupApplyMsgItemListWorker.MsgLineItemWorker worker;
    final GroupApplyMsgItemListWorker.MsgLineItemWorker.ViewHolder holder;
    
    private AuditMember member;
    /**
     * Set in doInBackground and read in showResult. Only 1 and 2 change the row.
     */
    private long actionType;
    private Exception error;

    ApplyMsgTask(GroupApplyMsgItemListWorker.MsgLineItemWorker worker,
            BaseActivity activity, GroupApplyMsgItemListWorker.MsgLineItemWorker.ViewHolder holder) {
        super(activity);
        this.worker = worker;
        this.holder = holder;
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((Void) result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Logger2.d("GroupApplyMsgItemListWorker", "onCancelled()");

    }

    @Override
    protected Void doInBackground(Object... params) {

        // params must be {AuditMember, Long}; any other types fail these casts.
        member = (AuditMember) params[0];
        long groupSpaceId = member.groupSpaceId;
        String taskId = member.taskId;
        actionType = (Long) params[1];
        try {
            // ecloudService is used only after ensureEcloudService has run.
            this.ensureEcloudService();

            ecloudService.auditGroupMember(groupSpaceId, taskId, actionType);
        } catch (ECloudResponseException e) {
            error = e;
            e.printStackTrace();
        } catch (IOException e) {
            error = e;
            e.printStackTrace();
        }

        return null;
    }
    
    protected void showResult(Void result) {
        if(error!=null) {
            Toast.makeText(worker.outer.mContext,
                    "网络错误，请重试", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Action 1 hides both buttons and shows the agreed label.
            if (actionType == 1L) {
                holder.tvStatusOk.setVisibility(View.GONE);
                holder.tvStatusCancel.setVisibility(View.GONE);
                holder.tvStatusFinal.setVisibility(View.VISIBLE);
                holder.tvStatusFinal.setText("已同意");
                holder.processed = true;
                
                Intent intent = new Intent(worker.outer.mContext,
                        GroupSpaceEditCommentActivity.class);

                // The name passed on falls back in order: join message, nickname, the contact name
                // found for the account, then an empty string. For example, an empty join message
                // with a nickname set passes the nickname.
                String joinMsg = member.joinMsg;
                String nickName = member.nickName;
                String findContactName = ContactLookup.findContactName(worker.outer.mContext, member.userAccount);
                if (TextUtils.isEmpty(joinMsg)) {
                    if(!TextUtils.isEmpty(nickName)) {
                        joinMsg = nickName;
                    } else if(!TextUtils.isEmpty(findContactName)){
                        joinMsg = findContactName;
                    } else {
                        joinMsg = "";
                    }
                }
                
                intent.putExtra("nickName", joinMsg);
                intent.putExtra("groupSpaceId", member.groupSpaceId);
                intent.putExtra("userAccount", member.userAccount);
                worker.outer.mContext.startActivity(intent);

            } else if (actionType == 2L) {
                holder.tvStatusOk.setVisibility(View.GONE);
                holder.tvStatusCancel.setVisibility(View.GONE);
                holder.tvStatusFinal.setVisibility(View.VISIBLE);
                holder.tvStatusFinal.setText("已拒绝");
                holder.processed = true;
            }
        }
    }
    
}
