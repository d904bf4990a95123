/*
 * Connects pull-to-refresh on the corp list to a full reload through loadCorps; load-more has no
 * effect.
 */
package com.cn21.ecloud.corp.Activity;

import com.cn21.ecloud.ui.widget.XListView;

class CorpListRefreshListener implements XListView.XListViewListener {
    final CorpListActivity activity;

    CorpListRefreshListener(CorpListActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onRefresh() {
        activity.loadCorps();
    }

    @Override
    public void onLoadMore() {
    }
}
