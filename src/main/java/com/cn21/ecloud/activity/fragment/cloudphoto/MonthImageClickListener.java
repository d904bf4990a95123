package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.text.TextUtils;
import android.view.View;

class MonthImageClickListener implements View.OnClickListener {

    final MonthViewDateListWorker.ImagesLineAdapter adapter;
    final String date;
    final String monthKey;

    MonthImageClickListener(MonthViewDateListWorker.ImagesLineAdapter adapter,
                            String date,
                            String monthKey) {
        this.adapter = adapter;
        this.date = date;
        this.monthKey = monthKey;
    }

    @Override
    public void onClick(View v) {
        // An empty or null date makes the click do nothing. Only monthKey is passed on, and date
        // serves only as this check.
        if(!TextUtils.isEmpty(date)){
            if(adapter.listener != null){
                adapter.listener.onImagesClick(monthKey);
            }
        }
    }
}
