/*
 * Fetches folder information for FamilyManager's current family id in the background, behind a
 * cancelable loading dialog. It converts the SDK folder into the app's Folder bean and delivers it
 * to the owning FolderLoader's callback.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.download.FamilyBeanConverter;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class LoadFolderTask extends BaseAsyncTask<Object, Void, Folder>
{
    final FolderLoader owner;

    private LoadingDialog progressDialog = null;

    private Exception exception;

    LoadFolderTask(FolderLoader owner, BaseActivity activity)
    {
        super(activity);
        this.owner = owner;
    }

    protected void onPreExecute()
    {
        super.onPreExecute();

        progressDialog = new LoadingDialog(owner.activity);
        progressDialog.setMessage("正在加载数据...");
        progressDialog.setOnCancelListener(new CancelListener(this));

        progressDialog.show();
    }

    protected Folder doInBackground(Object... params )
    {
        com.cn21.sdk.family.netapi.bean.Folder familyFolder = null;
        try
        {
            // ensureFamilyService must run before mFamilyService is used. Any failure is kept in
            // exception for onError.
            ensureFamilyService();
            long familyId = FamilyManager.getInstance().getFamilyId();
            familyFolder = mFamilyService.getFolderInfo( familyId, null );
        }
        catch (Exception e)
        {
            e.printStackTrace();
            exception = e;
        }

        // The converter is also called after a failure, with null.
        return FamilyBeanConverter.toFolder( familyFolder );
    }

    protected void onPostExecute( Folder result )
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // The dialog is dismissed before this check, so it closes even when the activity is
        // finishing and no callback is made.
        if (owner.activity.isFinishing())
        {
            return;
        }

        if (result != null)
        {
            if (owner.callback != null)
            {
                owner.callback.onFolderLoaded(result);
            }
        }
        else
        {
            if (owner.callback != null)
            {
                // exception is null when nothing was thrown but the result is still null, so
                // onError can receive null.
                owner.callback.onError(exception);
            }
        }
    }
}
