/*
 * Shows search matches in place of the full list, hides the header and enables the search box
 * again.
 */
package com.cn21.ecloud.activity.contactselect;

import java.util.List;

class ShowSearchResultTask implements Runnable {

    final SearchResultHandler owner;

    final List result;

    ShowSearchResultTask(SearchResultHandler h, List result) {
        this.owner = h;
        this.result = result;
    }

    @Override
    public void run() {
        // The header stays hidden until onSearchChanged sees an empty key.
        owner.owner.view.setHeaderVisible(false);
        owner.owner.view.showMembers(result);
        // This undoes the disable done when the search started.
        owner.owner.view.setSearchEnabled(true);
    }
}
