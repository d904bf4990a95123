/*
 * Fetches one device's remote download task list in the background and hands it to the download
 * fragment, which sorts it by status and redraws. If the fetch fails, a toast is shown instead.
 */
package com.cn21.ecloud.home.fragment;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.sdk.family.netapi.bean.DeviceTaskList;

class DeviceTaskListLoader extends BaseAsyncTask<Void, Void, DeviceTaskList> {
    final RemoteDownloadFragment fragment;
    final String deviceId;

    DeviceTaskListLoader(RemoteDownloadFragment fragment, BaseActivity activity, String deviceId) {
        super(activity);
        this.fragment = fragment;
        this.deviceId = deviceId;
    }

    @Override
    protected DeviceTaskList doInBackground(Void... voids) {
        DeviceTaskList list = null;
        // Any exception, including one from ensureFamilyService, is caught here, so the result
        // stays null and onTaskListLoaded reports the failure.
        try {
            ensureFamilyService();
            long familyId = FamilyManager.getInstance().getFamilyId();
            list = mFamilyService.getDeviceTaskList(familyId, this.deviceId,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(DeviceTaskList deviceTaskList) {
        onTaskListLoaded(deviceTaskList);
    }

    protected void onTaskListLoaded(DeviceTaskList deviceTaskList) {
        // The refresh header is stopped and timestamped on success and on failure alike. The null
        // check covers a list view that has not been created yet.
        if (fragment.mListView != null) {
            fragment.mListView.stopRefresh();
            fragment.mListView.setRefreshTime(DateUtils.getCurrentDateTime());
        }

        if (deviceTaskList != null) {
            // The fetched list replaces the fragment's taskList as a whole after sorting, so the
            // view shows exactly what the device returned.
            fragment.taskList = fragment.sortTasksByStatus(deviceTaskList.deviceTaskList);
            fragment.notifyDataSetChanged();
        } else {
            CommonUtils.showToast(fragment.activity, "数据获取失败");
        }
    }
}
