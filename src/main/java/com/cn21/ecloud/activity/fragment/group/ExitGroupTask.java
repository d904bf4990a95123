/*
 * Leaves a group in the background for GroupSettingFragment: when currentUserRole is 1 the group
 * is dissolved with cancelGroupSpaceV2, otherwise the user exits it. A LoadingDialog worded to
 * match is shown first, and cancelling that dialog cancels the task. On completion the dialog
 * closes and, unless the activity is finishing, success broadcasts the exit locally and finishes
 * the activity while failure shows a network-error toast.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class ExitGroupTask extends BaseAsyncTask {

    private LoadingDialog progressDialog;
    final GroupSettingFragment fragment;

    ExitGroupTask(GroupSettingFragment fragment, BaseActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return exitGroup(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        onExitResult((Boolean)o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Built lazily, so the message is chosen from currentUserRole at the first onPreExecute
        // and kept afterward.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(fragment.activity);
            if(fragment.currentUserRole == 1L)
                progressDialog.setMessage("正在解散群...");
            else
                progressDialog.setMessage("正在退出群...");
            progressDialog.setOnCancelListener(new ExitGroupCancelListener(this));
        }
        progressDialog.show();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    protected Boolean exitGroup(Object... params) {
        // params[0] must be the group space id as a Long; this cast sits outside the try, so a bad
        // argument throws instead of returning false.
        long groupSpaceId = (Long)params[0];
        boolean success;
        try {
            ensureEcloudService();
            if(fragment.currentUserRole == 1L) {
                ecloudService.cancelGroupSpaceV2(groupSpaceId);
            } else {
                ecloudService.exitGroupSpace(groupSpaceId);
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    protected void onExitResult(Boolean success) {
        super.onPostExecute(success);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (!fragment.activity.isFinishing()) {
            if (success) {
                // Sent before finish so local receivers learn that the group was left or
                // dissolved.
                Intent intent = new Intent("com.cn21.ecloud.ACTION_EXIT_OR_CANCEL_GROUP_SPACE");
                LocalBroadcastManager.getInstance(fragment.activity).sendBroadcast(intent);
                fragment.activity.finish();
            } else {
                Toast.makeText(fragment.activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            }
        }

    }

}
