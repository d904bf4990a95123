/*
 * Background task that leaves a family on the server and reports to the FamilyManager that started
 * it. A loading dialog is shown before the call, and onPostExecute dismisses it and tells
 * owner.listener of success or failure. On success it also records a "family_quit" event and drops
 * the family locally.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

class QuitFamilyTask extends BaseAsyncTask<Void, Void, Boolean>
{
    final FamilyManager owner;

    final long familyId;

    LoadingDialog progressDialog = null;

    private Exception error;

    QuitFamilyTask( FamilyManager owner, BaseActivity activity, long familyId )
    {
        super(activity);
        this.owner = owner;
        this.familyId = familyId;
    }

    protected void onPreExecute()
    {
        super.onPreExecute();

        progressDialog = new LoadingDialog( owner.mContext );
        progressDialog.setMessage( "正在退出家庭云" );

        progressDialog.show();
    }

    /**
     * Success means only that exitFamily returned without throwing. The exception is kept so that
     * onFailed can receive it.
     */
    protected Boolean doInBackground(Void... params )
    {
        boolean result = false;
        try
        {
            ensureFamilyService();
            mFamilyService.exitFamily( familyId );
            result = true;
        }
        catch (Exception e)
        {
            error = e;
            e.printStackTrace();
        }

        return result;
    }

    protected void onPostExecute( Boolean result )
    {
        // On failure, UI work is skipped while the activity is finishing.
        if (result || owner.mContext == null || !((BaseActivity) owner.mContext).isFinishing())
        {
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            if (result)
            {
                if (owner.listener != null)
                {
                    owner.listener.onSuccess();
                }

                // Tracked only on success, after the listener is told and before the local
                // removal.
                CommonUtils.trackCustomEvent("family_quit", null);

                owner.removeFamilyLocally(familyId);
            }
            else
            {
                if (owner.listener != null)
                {
                    owner.listener.onFailed( error );
                }
            }
        }
    }
}
