/*
 * Deletes one member from the family shown by AllFamilyMemberActivity and updates its list in
 * place. The member id arrives as the first task parameter. position, fixed at construction, is
 * the list index removed on success. On failure, a kept exception goes to showError; otherwise a
 * retry toast is shown.
 */
package com.cn21.ecloud.home;

import android.widget.Toast;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class DeleteFamilyMemberTask extends BaseAsyncTask
{
    Exception error;
    final AllFamilyMemberActivity activity;
    LoadingDialog progressDialog;
    final int position;

    DeleteFamilyMemberTask(AllFamilyMemberActivity activity, BaseActivity context, int position)
    {
        super(context);
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return deleteMember((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object o)
    {
        onDeleteResult((Boolean) o);
    }

    @Override
    protected void onPreExecute()
    {
        this.progressDialog = new LoadingDialog(this.activity);
        this.progressDialog.show();
    }

    protected Boolean deleteMember(Long... params)
    {
        boolean success = false;
        try
        {
            ensureFamilyService();
            // Expects execute to be given the member id as params[0]; the family id comes from the
            // activity's mFamilyId.
            mFamilyService.deleteFamilyMember(this.activity.mFamilyId, params[0]);
            success = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            this.error = e;
        }
        return success;
    }

    protected void onDeleteResult(Boolean success)
    {
        if (!this.activity.isFinishing())
        {
            if (this.progressDialog != null && this.progressDialog.isShowing())
            {
                this.progressDialog.dismiss();
            }
            if (success)
            {
                this.activity.memberListChanged = true;
                // Removes by index, so position must still point at the deleted member when the
                // result arrives.
                this.activity.memberList.memberList.remove(this.position);
                // With 3 or fewer entries left, manage mode is switched off before the adapter
                // redraws, provided an adapter exists.
                if (this.activity.memberList.memberList.size() <= 3 && this.activity.memberAdapter != null)
                {
                    this.activity.memberAdapter.manageMode = false;
                }
                this.activity.notifyDataSetChanged();
            }
            else if (this.error != null)
            {
                this.activity.showError(this.error);
            }
            else
            {
                Toast.makeText(this.activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
