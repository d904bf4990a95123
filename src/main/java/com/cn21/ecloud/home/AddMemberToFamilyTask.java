/*
 * Adds a phone number to the family whose id AllFamilyMemberActivity holds in mFamilyId, running
 * the service call off the main thread behind a loading dialog. addMember records any exception in
 * error and returns false. onAddMemberResult then does one of three things: it reloads the members
 * through refreshMembers, hands the kept exception to showError, or shows a retry toast when no
 * exception was kept.
 */
package com.cn21.ecloud.home;

import android.widget.Toast;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class AddMemberToFamilyTask extends BaseAsyncTask
{
    Exception error;
    final AllFamilyMemberActivity activity;
    LoadingDialog progressDialog;
    final String phoneNumber;

    AddMemberToFamilyTask(AllFamilyMemberActivity activity, BaseActivity context, String phoneNumber)
    {
        super(context);
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return addMember((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o)
    {
        onAddMemberResult((Boolean) o);
    }

    @Override
    protected void onPreExecute()
    {
        this.progressDialog = new LoadingDialog(this.activity);
        this.progressDialog.show();
    }

    protected Boolean addMember(Void... params)
    {
        boolean success = false;
        try
        {
            ensureFamilyService();
            // Uses the activity's own mFamilyId rather than FamilyManager, so the member goes to
            // whichever family that screen holds.
            mFamilyService.addFamilyMember(this.activity.mFamilyId, this.phoneNumber);
            success = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.error = e;
        }
        return success;
    }

    protected void onAddMemberResult(Boolean success)
    {
        // All UI work, including dismissing the dialog, is skipped when the activity is already
        // finishing.
        if (!this.activity.isFinishing())
        {
            if (this.progressDialog != null && this.progressDialog.isShowing())
            {
                this.progressDialog.dismiss();
            }
            if (success)
            {
                this.activity.refreshMembers();
            }
            else if (this.error != null)
            {
                this.activity.showError(this.error);
            }
            else
            {
                Toast.makeText(this.activity, "添加失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
