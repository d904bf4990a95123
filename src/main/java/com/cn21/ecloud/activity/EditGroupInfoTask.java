/*
 * Saves a group's name or intro on a background thread and reports the outcome on the edit screen.
 * onPreExecute shows a cancellable loading dialog, doInBackground passes the id, name and intro to
 * updateGroupSpaceInfo, and onPostExecute hands the Boolean result to onSaveResult. The saved and
 * exception fields are written on the worker thread and read afterwards by onSaveResult.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class EditGroupInfoTask extends BaseAsyncTask {

    final GroupInformationEditActivity activity;
    LoadingDialog progressDialog = null;
    boolean saved = false;
    /**
     * Stays null on success; onSaveResult tests it for a server reason code of 64 to choose
     * between the dialog and the toast.
     */
    Exception exception = null;

    EditGroupInfoTask(GroupInformationEditActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    /**
     * Expects params as (Long id, String name, String intro), and every other field goes to the
     * service as null. Any exception leaves saved false and is kept for onSaveResult.
     */
    protected Boolean saveContent(Object... params) {
        long id = (Long) params[0];
        String name = (String) params[1];
        String intro = (String) params[2];
        try {
            ensureEcloudService();
            ecloudService.updateGroupSpaceInfo(id, name, null, null, null, null, intro, null);
            saved = true;
        } catch (Exception e) {
            exception = e;
            e.printStackTrace();
        }
        return saved;
    }

    protected void onSaveResult(Boolean result) {
        super.onPostExecute(result);

        // progressDialog is non-null here only because onPreExecute created it before the work
        // ran.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // When the screen is already finishing, no result, dialog or toast is produced.
        if (!activity.isFinishing()) {
            if (result) {
                Intent data = new Intent();
                data.putExtra("content", activity.contentET.getText().toString().trim());
                // -1 is the value of Activity.RESULT_OK; the trimmed edit text goes back to the
                // caller under the "content" extra.
                activity.setResult(-1, data);
                activity.finish();
            } else if (exception != null
                    && exception instanceof ECloudResponseException
                    && ((ECloudResponseException) exception).getReason() == 64) {
                final ConfirmDialog dialog = new ConfirmDialog(activity);
                dialog.setContentWithIcon(
                        R.drawable.dialog_fail_icon,
                        "亲，您输入的内容有敏感词啦，请更换一下再试吧",
                        null);
                dialog.setConfirmButton(
                        null,
                        new EditConfirmDismissListener(this, dialog));
                dialog.show();
            } else {
                Toast.makeText(activity, "编辑失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        onSaveResult((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity);
            progressDialog.setMessage("正在编辑...");
            progressDialog.setOnCancelListener(new EditTaskCancelListener(this));
        }
        // The dialog is built once per task and shown on each run. Cancelling it calls task.cancel
        // through EditTaskCancelListener.
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return saveContent(params);
    }
}
