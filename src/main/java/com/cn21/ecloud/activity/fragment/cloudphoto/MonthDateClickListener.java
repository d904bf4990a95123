package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.view.View;

class MonthDateClickListener implements View.OnClickListener {

    final MonthViewDateListWorker.DateItemAdapter holder;
    final String date;

    MonthDateClickListener(MonthViewDateListWorker.DateItemAdapter holder, String date) {
        this.holder = holder;
        this.date = date;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still gets the click. A
        // null listener means the click is ignored.
        if (holder.worker.listener != null) {
            holder.worker.listener.onDateClick(date);
        }
    }
}
