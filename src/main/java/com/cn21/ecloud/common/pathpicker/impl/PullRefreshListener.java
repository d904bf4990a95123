/*
 * Turns a pull-to-refresh gesture into a reload of the current folder through the worker, which
 * reports back through a RefreshCallback; load-more does nothing.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import com.cn21.ecloud.ui.widget.XListView;

final class PullRefreshListener implements XListView.XListViewListener {

    final PathPickerActivity activity;

    PullRefreshListener(PathPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.worker != null) {
            activity.worker.reload(new RefreshCallback(this));
        }
    }

    @Override
    public void onLoadMore() {
    }
}
