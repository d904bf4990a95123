/*
 * Loads the full contact list from the presenter's data source and hands it to a ContactsCallback.
 * doInBackground forwards to loadContacts, and onPostExecute forwards the returned list to
 * deliverResult. The parameters, an empty Void array from the presenter, are ignored.
 */
package com.cn21.ecloud.activity.contactselect;

import com.cn21.ecloud.activity.contactselect.GroupAddContract.ContactsCallback;
import com.cn21.common.task.ManagedAsyncTask;
import com.cn21.common.task.NetApi;

import java.util.List;

class LoadContactsTask extends ManagedAsyncTask {
    final GroupAddPresenter presenter;
    final ContactsCallback callback;

    LoadContactsTask(GroupAddPresenter presenter, NetApi requestManager, ContactsCallback callback) {
        super(requestManager);
        this.presenter = presenter;
        this.callback = callback;
    }

    protected List<ContactSnippet> loadContacts(Void... list) {
        // With ContentContactSource an empty list, not null, comes back when contacts cannot be
        // read.
        return presenter.dataSource.loadContacts();
    }

    protected void deliverResult(List<ContactSnippet> result) {
        callback.onContactsLoaded(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadContacts((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((List<ContactSnippet>) result);
    }
}
