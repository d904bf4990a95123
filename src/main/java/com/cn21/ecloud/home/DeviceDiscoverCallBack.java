/*
 * Receives the result of a device discovery for the bind-gateway activity. onPreExecute shows a
 * loading dialog. onPostExecute casts the result to a DeviceInfo, onError passes null, and both
 * end in addDevice. addDevice closes the dialog, then either appends the found device to the
 * activity's list and refreshes the adapter, or toasts that no device was found.
 */
package com.cn21.ecloud.home;

import android.util.Log;
import android.widget.Toast;

import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.sdk.family.common.CallBack;
import com.cn21.sdk.family.netapi.bean.DeviceInfo;

class DeviceDiscoverCallBack implements CallBack {

    final BindGatewayAcitivity bindActivity;

    @Override
    public void onError(Exception exception) {
        addDevice(null);
    }

    @Override
    public void onPostExecute(Object o) {
        DeviceInfo deviceInfo = (DeviceInfo) o;
        addDevice(deviceInfo);
    }

    LoadingDialog loadingDialog;

    @Override
    public void onPreExecute() {
        loadingDialog = new LoadingDialog(bindActivity);
        loadingDialog.show();
    }

    DeviceDiscoverCallBack(BindGatewayAcitivity bindGatewayAcitivity) {
        this.bindActivity = bindGatewayAcitivity;
    }

    public void addDevice(DeviceInfo device) {
        Log.d("Yme", "post pre");
        // The null and showing checks let addDevice run even if onPreExecute never created the
        // dialog or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Log.d("Yme", "post pre2");
        if (null != device) {
            bindActivity.deviceList.deviceList.add(device);
            bindActivity.refreshAdapter();
        } else {
            Toast.makeText(bindActivity, "没有发现设备", Toast.LENGTH_SHORT).show();
        }
    }
}
