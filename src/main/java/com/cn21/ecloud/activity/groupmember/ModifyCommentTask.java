/*
 * Background task that saves a member's new remark and shows a loading dialog while it runs;
 * cancelling the dialog cancels the task. doInBackground reads the group space id, account and
 * name from its parameters and calls updateMemberInfo, keeping any response or IO exception.
 * finishUpdate closes the dialog, then shows either an error toast or a success toast. On success
 * it also returns the name to the activity and finishes it.
 */
package com.cn21.ecloud.activity.groupmember;

import android.widget.Toast;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.io.IOException;

class ModifyCommentTask extends BaseAsyncTask<Object, Void, Void> {
    private LoadingDialog progressDialog;
    private String nickName;
    /**群空间ID*/
    private long groupSpaceId;
    /**用户账号*/
    private String userAccount;
    
    /**
     * Set by doInBackground when the update fails; whether it is non-null alone decides the error
     * branch in finishUpdate.
     */
    private Exception exception;

    final GroupSpaceEditCommentActivity activity;

    ModifyCommentTask(GroupSpaceEditCommentActivity baseActivity, BaseActivity activity) {
        super(activity);
        this.activity = baseActivity;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new LoadingDialog(activity);
        progressDialog.setMessage("正在修改...");
        progressDialog.setOnCancelListener(new ModifyCancelListener(this));

        progressDialog.show();
    }

    protected void onCancelled() {
        super.onCancelled();
        Logger2.d("GroupApplyMsgItemListWorker", "onCancelled()");
    }

    protected Void doInBackground(Object... params) {
        // Parameters must arrive in modifyComment's order, as Long id, String account and String
        // name; a wrong type throws ClassCastException outside the try block.
        groupSpaceId = (Long) params[0];
        userAccount = (String)params[1];
        nickName = (String) params[2];
        try {
            ensureEcloudService();
            // A null role leaves the member's role as it is.
            ecloudService.updateMemberInfo(groupSpaceId, userAccount,null, nickName);
        } catch (ECloudResponseException e) {
            exception = e;
            e.printStackTrace();
        } catch (IOException e) {
            exception = e;
            e.printStackTrace();
        }
        return null;
    }

    protected void finishUpdate(Void result) {
        // The null check covers finishUpdate being reached before onPreExecute has created the
        // dialog.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        if(exception != null){
            Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
            activity.returnEditedName(nickName);
            activity.finish();
        }
    }

    protected void onPostExecute(Void result) {
        finishUpdate(result);
    }
}
