/*
 * Fetches the devices of the current family on a background thread behind a loading dialog, using
 * the family id from FamilyManager. It then hands the list to SelectGatewayActivity.setDeviceList.
 * setDeviceList therefore has to cope with a null list.
 */
package com.cn21.ecloud.home;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.sdk.family.netapi.bean.DeviceList;

class LoadDeviceListTask2 extends BaseAsyncTask<Void, Void, DeviceList>
{
    final SelectGatewayActivity activity;
    LoadingDialog progressDialog;

    LoadDeviceListTask2(SelectGatewayActivity activity, BaseActivity context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected DeviceList doInBackground(Void... params)
    {
        return loadDeviceList(params);
    }

    @Override
    protected void onPostExecute(DeviceList o)
    {
        onDeviceListLoaded(o);
    }

    @Override
    protected void onPreExecute()
    {
        this.progressDialog = new LoadingDialog(this.activity);
        this.progressDialog.show();
    }

    protected DeviceList loadDeviceList(Void... params)
    {
        DeviceList devices = null;
        try
        {
            ensureFamilyService();
            long familyId = FamilyManager.getInstance().getFamilyId();
            devices = mFamilyService.getDeviceList(familyId);
        }
        catch (Exception e)
        {
            // Failures are only logged; devices stays null, and that null is passed on to
            // setDeviceList.
            e.printStackTrace();
        }
        return devices;
    }

    protected void onDeviceListLoaded(DeviceList deviceList)
    {
        // Dismisses the dialog and delivers the list, null included, in every case.
        this.progressDialog.dismiss();
        this.activity.setDeviceList(deviceList);
    }
}
