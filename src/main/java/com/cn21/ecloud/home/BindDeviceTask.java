/*
 * Binds one discovered device to the current family off the UI thread, with a loading dialog shown
 * while the call runs. onPreExecute shows the dialog, and doInBackground forwards to
 * bindDeviceInBackground, which returns 1 on success and -1 if anything throws. onPostExecute
 * hands that code to onBindResult. On success, onBindResult marks the stored row as bound in the
 * activity's adapter and refreshes it; in either case a toast reports the outcome.
 */
package com.cn21.ecloud.home;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.sdk.family.netapi.bean.DeviceInfo;

class BindDeviceTask extends BaseAsyncTask {
    final BindGatewayAcitivity bindActivity;
    final DeviceInfo deviceInfo;
    /**
     * Row index in the activity's adapter that is marked as bound when the call succeeds.
     */
    final int position;
    LoadingDialog loadingDialog;

    @Override
    protected void onPreExecute() {
        loadingDialog = new LoadingDialog(bindActivity);
        loadingDialog.show();
    }

    BindDeviceTask(BindGatewayAcitivity bindGatewayAcitivity, BaseActivity baseActivity, DeviceInfo deviceInfo, int devicePosition) {
        super(baseActivity);
        this.bindActivity = bindGatewayAcitivity;
        this.deviceInfo = deviceInfo;
        this.position = devicePosition;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return bindDeviceInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onBindResult((Integer) result);
    }

    protected void onBindResult(Integer result) {
        // The dialog is created in onPreExecute, so this relies on that step having run before the
        // result arrives.
        loadingDialog.dismiss();
        if (result == 1) {
            bindActivity.adapter.setBoundPosition(position);
            bindActivity.refreshAdapter();
            CommonUtils.showToast(bindActivity, "绑定成功");
        } else {
            CommonUtils.showToast(bindActivity, "绑定失败，请重试");
        }
    }

    protected Integer bindDeviceInBackground(Void... params) {
        // Stays -1 unless bindDevice returns without throwing; any exception, including one from
        // ensureFamilyService, leaves the failure code.
        int result = -1;
        try {
            ensureFamilyService();
            long familyId = FamilyManager.getInstance().getFamilyId();
            mFamilyService.bindDevice(familyId, deviceInfo.deviceId, deviceInfo.deviceBindCode, deviceInfo.deviceName);
            result = 1;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

}
