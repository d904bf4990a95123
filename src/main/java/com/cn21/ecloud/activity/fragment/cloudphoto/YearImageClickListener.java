package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.text.TextUtils;
import android.view.View;

class YearImageClickListener implements View.OnClickListener {

    final YearViewDateListWorker.ImagesLineAdapter worker;
    final String date;
    final String monthKey;

    YearImageClickListener(YearViewDateListWorker.ImagesLineAdapter worker,
                           String date, String monthKey) {

        this.worker = worker;
        this.date = date;
        this.monthKey = monthKey;
    }

    @Override
    public void onClick(View view) {
        // Here date holds the thumbnail URL from the year adapter, so months without a thumbnail
        // ignore clicks. monthKey is the "yyyy-MM" key that is sent on.
        if (!TextUtils.isEmpty(date)) {
            if (worker.dateClickListener != null) {
                worker.dateClickListener.onDateClick(monthKey);
            }
        }
    }
}
