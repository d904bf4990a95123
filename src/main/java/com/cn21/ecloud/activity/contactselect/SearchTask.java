/*
 * Filters a contact list by a keyword with the presenter's ContactSearcher and reports the matches
 * to a SearchCallback. doInBackground receives the key and the list as parameters. deliverResult
 * echoes the keyword and list stored at construction, and GroupAddPresenter passes the same two
 * values both ways.
 */
package com.cn21.ecloud.activity.contactselect;

import com.cn21.ecloud.activity.contactselect.GroupAddContract.SearchCallback;
import com.cn21.common.task.ManagedAsyncTask;
import com.cn21.common.task.NetApi;

import java.util.List;

class SearchTask extends ManagedAsyncTask {
    final GroupAddPresenter presenter;

    final SearchCallback callback;
    final String keyword;
    final List contacts;

    SearchTask(GroupAddPresenter presenter, NetApi requestManager, SearchCallback callback, String keyword, List contacts) {
        super(requestManager);
        this.presenter = presenter;
        this.callback = callback;
        this.keyword = keyword;
        this.contacts = contacts;
    }

    protected List<ContactSnippet> searchContacts(Object... args) {
        String key = (String) args[0];

        // args must be the key followed by the list to search, in that order.
        List<ContactSnippet> origin = (List<ContactSnippet>) args[1];

        List<ContactSnippet> result = presenter.matcher.searchContacts(key, origin);

        return result;
    }

    protected void deliverResult(List<ContactSnippet> result) {
        callback.onSearchResult(keyword, contacts, result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return searchContacts(params);
    }

    @Override
    protected void onPostExecute(Object result) {

        deliverResult((List<ContactSnippet>) result);
    }

}
