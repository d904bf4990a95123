/*
 * Sets one new status on a batch of a device's tasks in the background while a loading dialog is
 * shown. On success it writes the same status into the fragment's cached task list and re-sorts it
 * locally instead of reloading from the server. Cancelling reloads the whole list instead.
 */
package com.cn21.ecloud.home.fragment;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.sdk.family.netapi.bean.DeviceTaskInfo;

import java.util.List;

class DeviceTaskUpdateTask extends BaseAsyncTask<Void, Void, Integer> {
    final RemoteDownloadFragment fragment;
    final List tasks;
    final String deviceId;
    final long newStatus;
    LoadingDialog progressDialog;

    DeviceTaskUpdateTask(RemoteDownloadFragment fragment, BaseActivity activity, List tasks, String deviceId, long newStatus) {
        super(activity);
        this.fragment = fragment;
        this.tasks = tasks;
        this.deviceId = deviceId;
        this.newStatus = newStatus;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        int state;
        try {
            // Tasks are updated one call at a time. The first exception ends the loop and yields
            // -1, and calls already made for earlier tasks in the batch are not undone.
            for (DeviceTaskInfo task : (List<DeviceTaskInfo>) tasks) {
                ensureFamilyService();
                long familyId = FamilyManager.getInstance().getFamilyId();
                mFamilyService.updateDeviceTask(familyId, this.deviceId,
                        task.taskId, newStatus);
            }
            state = 1;
        } catch (Exception e) {
            e.printStackTrace();
            state = -1;
        }
        return state;
    }

    @Override
    public void cancel() {
        super.cancel();
        fragment.loadTaskList(fragment.deviceId);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new LoadingDialog(fragment.activity);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(Integer result) {
        onTasksUpdated(result);
    }

    protected void onTasksUpdated(Integer result) {
        progressDialog.dismiss();

        if (result.intValue() == 1) {
            for (DeviceTaskInfo task : (List<DeviceTaskInfo>) tasks) {
                // The listed copy is found with indexOf, so matching depends on DeviceTaskInfo's
                // equals. The status is written into that listed object so the adapter shows it.
                DeviceTaskInfo listedTask = fragment.taskList.get(fragment.taskList.indexOf(task));
                listedTask.status = newStatus;
            }
            fragment.taskList = fragment.sortTasksByStatus(fragment.taskList);
        }
        // The adapter is refreshed after a failure too, so the list is redrawn unchanged once the
        // dialog closes.
        fragment.notifyDataSetChanged();
    }
}
