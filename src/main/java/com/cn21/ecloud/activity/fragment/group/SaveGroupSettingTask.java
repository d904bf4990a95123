/*
 * Sends the edited public level, join mode and notice flag for one group space to the server in
 * the background, then reports only failures. saveSettings records the outcome in the success and
 * exception fields, and showSaveResult reads exception to pick the message: a response with reason
 * 64 gets a dialog asking for different wording, any other failure a long toast. A successful save
 * shows nothing.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class SaveGroupSettingTask extends BaseAsyncTask {

    final GroupSettingFragment fragment;
    boolean success = false;
    Exception exception = null;

    SaveGroupSettingTask(GroupSettingFragment fragment, BaseActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return saveSettings(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        showSaveResult((Boolean)o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean saveSettings(Object... params) {
        // Expects four arguments in order: group id, then public level, enter level and notice
        // flag, all as Long; the other arguments to updateGroupSpaceInfo are sent as null.
        long groupSpaceId = (Long)params[0];
        Long activePublic = (Long)params[1];
        Long enterLevel = (Long)params[2];
        Long rejectGroupNotice = (Long)params[3];


        try {
            ensureEcloudService();
            ecloudService.updateGroupSpaceInfo(groupSpaceId, null, activePublic, enterLevel,
                    rejectGroupNotice, null, null, null);
            success = true;
        } catch (Exception e) {
            exception = e;
            e.printStackTrace();
        }
        // success starts false and only turns true after the call returns, so any exception yields
        // false.
        return success;
    }

    protected void showSaveResult(Boolean success) {
        super.onPostExecute(success);
        if(!fragment.activity.isFinishing()) {
            if(!success) {
                // reason 64: the submitted content contains sensitive words
                if(exception != null && exception instanceof ECloudResponseException
                        && ((ECloudResponseException) exception).getReason() == 64) {
                    ConfirmDialog dialog = new ConfirmDialog(fragment.getActivity());
                    dialog.setContentWithIcon(R.drawable.dialog_fail_icon, "亲，您输入的内容有敏感词啦，请更换一下再试吧", null);
                    dialog.setConfirmButton(null, new DismissDialogListener(this, dialog));
                    dialog.show();
                } else {
                    Toast.makeText(fragment.getActivity(), "修改群空间设置失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
