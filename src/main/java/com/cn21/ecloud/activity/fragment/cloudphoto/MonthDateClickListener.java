/*
 * Click handler for a month-view date header: when the adapter's worker has a listener, a click
 * passes it the year string given at construction; otherwise the click does nothing.
 */
package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.view.View;

class MonthDateClickListener implements View.OnClickListener {

    final MonthViewDateListWorker.DateItemAdapter adapter;
    final String year;

    MonthDateClickListener(MonthViewDateListWorker.DateItemAdapter adapter, String year) {
        this.adapter = adapter;
        this.year = year;
    }

    @Override
    public void onClick(View v) {
        if (adapter.worker.listener != null) {
            adapter.worker.listener.onDateClick(year);
        }
    }
}
