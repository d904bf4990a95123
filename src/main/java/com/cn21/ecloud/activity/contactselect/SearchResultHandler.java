/*
 * Stores search matches in the controller and switches it into search mode, then posts a
 * ShowSearchResultTask to display them.
 */
package com.cn21.ecloud.activity.contactselect;

import com.cn21.ecloud.activity.contactselect.GroupAddContract.SearchCallback;

import java.util.List;

class SearchResultHandler implements SearchCallback {

    final ContactSelectController owner;

    SearchResultHandler(ContactSelectController selectController) {
        owner = selectController;
    }

    @Override
    public void onSearchResult(String key, List<ContactSnippet> origin, List<ContactSnippet> result) {
        owner.searchResults = result;

        // Set here so that toggleSelection indexes searchResults for later taps.
        owner.searching = true;

        owner.handler.post(new ShowSearchResultTask(this, result));

    }

}
