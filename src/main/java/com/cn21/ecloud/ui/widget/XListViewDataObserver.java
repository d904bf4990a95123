/*
 * Keeps the list footer's icon in step with the number of real data rows whenever the adapter
 * reports a change.
 */
package com.cn21.ecloud.ui.widget;

import android.database.DataSetObserver;
import android.widget.ListAdapter;

class XListViewDataObserver extends DataSetObserver {
    final XListView listView;

    XListViewDataObserver(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        ListAdapter adapter = listView.getAdapter();
        // Nothing happens until both an adapter and footerView are set.
        if (adapter != null && listView.footerView != null) {
            int count = adapter.getCount();
            // Header and footer views are taken off the count; for example, 12 adapter entries
            // with 1 header and 1 footer leave 10.
            count -= listView.getHeaderViewsCount() + listView.getFooterViewsCount();
            listView.footerView.setIconVisibleByDataCount(count);
        }
    }
}
