/*
 * Loads contacts for AddContactsActivity on a background thread behind a loading dialog.
 * loadContacts hands contactManager a ContactLoadCallbackImpl, which turns each partial load into
 * a progress update. handleProgress and onLoadFinished both dismiss the dialog and call
 * refreshContacts, so the list can show early results before loading ends.
 */
package com.cn21.ecloud.home;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class ContactLoadTask extends BaseAsyncTask
{
    final AddContactsActivity activity;
    LoadingDialog progressDialog;

    ContactLoadTask(AddContactsActivity activity, BaseActivity context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return loadContacts(params);
    }

    @Override
    protected void onPostExecute(Object o)
    {
        onLoadFinished((String) o);
    }

    @Override
    protected void onProgressUpdate(Object[] values)
    {
        handleProgress((String[]) values);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        this.progressDialog = new LoadingDialog(this.activity);
        this.progressDialog.show();
    }

    protected String loadContacts(Object... params)
    {
        this.activity.contactManager.loadContacts(this.activity, new ContactLoadCallbackImpl(this));
        // The empty string only fills onLoadFinished's parameter; the contacts themselves stay in
        // contactManager.
        return "";
    }

    protected void onLoadFinished(String v)
    {
        super.onPostExecute(v);
        if (!this.activity.isFinishing())
        {
            if (this.progressDialog != null && this.progressDialog.isShowing())
            {
                this.progressDialog.dismiss();
            }
            this.activity.refreshContacts();
        }
    }

    protected void handleProgress(String... values)
    {
        super.onProgressUpdate(values);
        if (!this.activity.isFinishing())
        {
            // The first partial load hides the dialog; later updates find it already dismissed and
            // just refresh the list.
            if (this.progressDialog != null && this.progressDialog.isShowing())
            {
                this.progressDialog.dismiss();
            }
            this.activity.refreshContacts();
        }
    }
}
