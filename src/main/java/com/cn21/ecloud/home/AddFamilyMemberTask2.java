/*
 * Adds a phone number to the current family on a background thread and updates
 * AddFamilyMemberActivity with the outcome. onPreExecute shows a loading dialog. addMember then
 * calls the family service with the family id taken from FamilyManager. onAddMemberResult
 * dismisses the dialog and either clears the input and records the number or shows a failure
 * dialog. The error field is written on the worker thread and is set only when something in the
 * try block throws.
 */
package com.cn21.ecloud.home;

import android.text.Selection;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

class AddFamilyMemberTask2 extends BaseAsyncTask
{
    Exception error;
    final AddFamilyMemberActivity activity;
    LoadingDialog progressDialog;
    final String phoneNumber;

    AddFamilyMemberTask2(AddFamilyMemberActivity activity, BaseActivity context, String phoneNumber)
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
            SessionHolder.getInstance().getAccessToken();
            long familyId = FamilyManager.getInstance().getFamilyId();
            mFamilyService.addFamilyMember(familyId, this.phoneNumber);
            success = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Keeps the exception, and addMember then returns false, which sends onAddMemberResult
            // down its failure branch.
            this.error = e;
        }
        return success;
    }

    protected void onAddMemberResult(Boolean success)
    {
        // Nothing is updated once the activity is finishing, not even the loading dialog.
        if (!this.activity.isFinishing())
        {
            if (this.progressDialog != null && this.progressDialog.isShowing())
            {
                this.progressDialog.dismiss();
            }
            if (success)
            {
                this.activity.phoneEdit.setText("");
                Selection.setSelection(this.activity.phoneEdit.getText(), 0);
                CommonUtils.showCustomDialog(this.activity, "添加成功", 1);
                // The number joins phoneNumbers only after the server call returned without
                // throwing, and refreshPhoneList then redraws from that list.
                this.activity.phoneNumbers.add(this.phoneNumber);
                this.activity.refreshPhoneList();
            }
            else
            {
                CommonUtils.showCustomDialog(this.activity, "添加失败", 0);
            }
        }
    }
}
