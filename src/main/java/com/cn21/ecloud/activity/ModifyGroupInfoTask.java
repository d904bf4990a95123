/*
 * Saves an album's name or memo on a background thread and reports the result on the edit screen.
 * onPreExecute shows a cancellable loading dialog, doInBackground sends the id, name and memo to
 * modifyAlbumInfo, and onPostExecute hands the Boolean result to onModifyResult. The saved and
 * exception fields are written on the worker thread and read afterwards on the UI thread. The
 * oldName and oldMemo given at construction decide which analytics event is recorded, not which
 * values are sent.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

class ModifyGroupInfoTask extends BaseAsyncTask {

    final GroupInformationEditActivity activity;
    /**
     * Only tested for null when choosing the analytics event; its text is never compared.
     */
    final String oldName;
    final String oldMemo;
    LoadingDialog progressDialog = null;
    boolean saved = false;
    Exception exception = null;

    ModifyGroupInfoTask(GroupInformationEditActivity activity, BaseActivity baseActivity,
                        String oldName, String oldMemo) {
        super(baseActivity);
        this.activity = activity;
        this.oldName = oldName;
        this.oldMemo = oldMemo;
    }

    /**
     * params must be (Long id, String name, String memo). A failure leaves saved false and keeps
     * the exception for onModifyResult.
     */
    protected Boolean modifyGroupInfo(Object... params) {
        long id = (Long) params[0];
        String name = (String) params[1];
        String memo = (String) params[2];
        try {
            ensureEcloudService();
            ecloudService.modifyAlbumInfo(id, name, memo);
            saved = true;
        } catch (Exception e) {
            exception = e;
            e.printStackTrace();
        }
        return saved;
    }

    protected void onModifyResult(Boolean result) {
        super.onPostExecute(result);

        // progressDialog is non-null here because onPreExecute built it before the work ran.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (!activity.isFinishing()) {
            if (result) {
                Intent data = new Intent();
                data.putExtra("content", activity.contentET.getText().toString().trim());
                // Unlike EditGroupInfoTask, this also returns editType, which lets the caller tell
                // which field was changed.
                data.putExtra("editType", activity.editType);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            } else if (exception != null
                    && exception instanceof ECloudResponseException
                    && ((ECloudResponseException) exception).getReason() == 64) {
                // Reason 64 gets a confirm dialog with the fail icon and a fixed message; any
                // other failure gets a long toast instead.
                final ConfirmDialog dialog = new ConfirmDialog(activity);
                dialog.setContentWithIcon(
                        R.drawable.dialog_fail_icon,
                        "亲，您输入的内容有敏感词啦，请更换一下再试吧",
                        null);
                dialog.setConfirmButton(
                        null,
                        new ModifyConfirmDismissListener(this, dialog));
                dialog.show();
            } else {
                Toast.makeText(activity, "修改失败，请重试", Toast.LENGTH_LONG).show();
            }

            // Report analytics based on which field was modified
            if (oldName != null) {
                // For example, if oldName is set and the save fails, RenameAlbum is recorded with
                // result 0. If both oldName and oldMemo are set, only RenameAlbum is recorded. No
                // event is recorded when both are null or when the screen is finishing.
                Map<String, Object> params = new HashMap<>();
                params.put("result", result ? 1 : 0);
                CommonUtils.recordUserAction("RenameAlbum", params);
            } else if (oldMemo != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("result", result ? 1 : 0);
                CommonUtils.recordUserAction("ModifyAlbumMemo", params);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity);
            progressDialog.setMessage("正在修改...");
            // The dialog is built once per task; cancelling it calls task.cancel through
            // ModifyTaskCancelListener.
            progressDialog.setOnCancelListener(new ModifyTaskCancelListener(this));
        }
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return modifyGroupInfo(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onModifyResult((Boolean) result);
    }
}
