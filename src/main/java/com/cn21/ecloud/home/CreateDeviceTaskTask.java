/*
 * Creates one device task on the chosen device for each entry of SelectGatewayActivity.downIdList,
 * then reports success or failure to onBindResult. baseActivity goes to BaseAsyncTask, while
 * context backs the loading dialog. The result is the last task info the service returned. It is
 * null if the list was null or empty, if any call returned null, or if anything threw.
 */
package com.cn21.ecloud.home;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.sdk.family.netapi.bean.DeviceTaskInfo;

class CreateDeviceTaskTask extends BaseAsyncTask<Void, Void, DeviceTaskInfo>
{
    final SelectGatewayActivity activity;
    final BaseActivity context;
    LoadingDialog progressDialog;
    final String deviceNumber;

    CreateDeviceTaskTask(SelectGatewayActivity activity, BaseActivity baseActivity, BaseActivity context,
                         String deviceNumber)
    {
        super(baseActivity);
        this.activity = activity;
        this.context = context;
        this.deviceNumber = deviceNumber;
    }

    @Override
    protected DeviceTaskInfo doInBackground(Void... params)
    {
        return createDeviceTasks(params);
    }

    @Override
    protected void onPostExecute(DeviceTaskInfo o)
    {
        onTaskCreated(o);
    }

    @Override
    protected void onPreExecute()
    {
        this.progressDialog = new LoadingDialog(this.context);
        this.progressDialog.show();
    }

    protected DeviceTaskInfo createDeviceTasks(Void... params)
    {
        DeviceTaskInfo deviceTaskInfo = null;
        try
        {
            ensureFamilyService();
            // The loop stops at the first null result. With ids a, b and c and a null for b, c is
            // never sent, and the whole bind reports failure even though a was created.
            for (int i = 0; this.activity.downIdList != null && i < this.activity.downIdList.length; i++)
            {
                long familyId = FamilyManager.getInstance().getFamilyId();
                deviceTaskInfo = mFamilyService.createDeviceTask(familyId, this.deviceNumber, this.activity.downIdList[i]);
                if (deviceTaskInfo == null)
                {
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            deviceTaskInfo = null;
        }
        return deviceTaskInfo;
    }

    protected void onTaskCreated(DeviceTaskInfo taskInfo)
    {
        this.progressDialog.dismiss();
        // Success is judged only by a non-null result, so a null or empty downIdList counts as
        // failure.
        this.activity.onBindResult(this.deviceNumber, taskInfo != null);
    }
}
