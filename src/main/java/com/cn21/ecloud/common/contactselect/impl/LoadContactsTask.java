/*
 * Loads contacts off the UI thread through the activity's contact source, showing a cancellable
 * loading dialog while it runs. onPreExecute builds and shows the dialog. doInBackground delegates
 * to loadContacts. onPostExecute passes the string result to onLoadFinished, which closes the
 * dialog and tells the activity to show the contacts.
 */
package com.cn21.ecloud.common.contactselect.impl;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class LoadContactsTask extends BaseAsyncTask {
    final ContactSelectActivity activity;

    private LoadingDialog progressDialog;

    LoadContactsTask(final ContactSelectActivity activity, final BaseActivity context) {
        super(context);
        progressDialog = null;
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(final Object[] array) {
        return this.loadContacts(array);
    }

    @Override
    protected void onPostExecute(final Object o) {
        this.onLoadFinished((String) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The message text depends on whether phone numbers or email addresses are being loaded.
        this.progressDialog = new LoadingDialog(this.activity);
        this.progressDialog.setOnCancelListener(new LoadCancelListener(this));
        this.progressDialog.setMessage(this.activity.isPhoneNumber ? "\u83b7\u53d6\u624b\u673a\u53f7\u7801\u5217\u8868\u4e2d..." : "\u83b7\u53d6\u8054\u7cfb\u4eba\u90ae\u7bb1\u5217\u8868\u4e2d...");
        this.progressDialog.show();
    }

    /**
     * The source keeps the loaded contacts itself; the empty string only marks that loading
     * finished.
     */
    protected String loadContacts(final Object... array) {
        this.activity.contactSource.loadContacts(this.activity);
        return "";
    }

    protected void onLoadFinished(final String result) {
        super.onPostExecute(result);
        // The null check covers the case where onPreExecute never created the dialog.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        this.activity.showContacts();
    }
}
