/*
 * Loads the members of the family in AllFamilyMemberActivity.mFamilyId and copies them into the
 * activity's member list. The service call runs off the main thread behind a loading dialog. When
 * a list comes back, onMembersLoaded dismisses the dialog, replaces the list's contents, calls
 * addActionMembers and redraws.
 */
package com.cn21.ecloud.home;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.sdk.family.netapi.bean.FamilyMemberList;

class LoadFamilyMembersTask extends BaseAsyncTask
{
    final AllFamilyMemberActivity activity;
    LoadingDialog progressDialog;

    LoadFamilyMembersTask(AllFamilyMemberActivity activity, BaseActivity context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return loadMembers((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o)
    {
        onMembersLoaded((FamilyMemberList) o);
    }

    @Override
    protected void onPreExecute()
    {
        this.progressDialog = new LoadingDialog(this.activity);
        this.progressDialog.show();
    }

    protected FamilyMemberList loadMembers(Void... params)
    {
        FamilyMemberList members = null;
        try
        {
            ensureFamilyService();
            members = mFamilyService.getFamilyMemberList(this.activity.mFamilyId);
        }
        catch (Exception e)
        {
            // Errors are only logged and leave members null, so the screen keeps its current list.
            e.printStackTrace();
        }
        return members;
    }

    protected void onMembersLoaded(FamilyMemberList memberList)
    {
        if (!this.activity.isFinishing())
        {
            if (this.progressDialog != null && this.progressDialog.isShowing())
            {
                this.progressDialog.dismiss();
            }
            if (memberList != null)
            {
                this.activity.memberListChanged = true;
                // Clearing and refilling the existing list, rather than replacing it, means every
                // holder of that list object sees the new members.
                this.activity.memberList.memberList.clear();
                this.activity.memberList.memberList.addAll(memberList.memberList);
                // Runs after the copy so it works on the freshly loaded members.
                this.activity.addActionMembers();
                this.activity.notifyDataSetChanged();
            }
        }
    }
}
