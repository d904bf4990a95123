package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.text.TextUtils;
import android.view.View;

class MonthImageClickListener implements View.OnClickListener {

    final MonthViewDateListWorker.ImagesLineAdapter adapter;
    final String thumbnailUrl;
    final String dayKey;

    MonthImageClickListener(MonthViewDateListWorker.ImagesLineAdapter adapter,
                            String thumbnailUrl,
                            String dayKey) {
        this.adapter = adapter;
        this.thumbnailUrl = thumbnailUrl;
        this.dayKey = dayKey;
    }

    @Override
    public void onClick(View v) {
        // A day without a thumbnail makes the click do nothing. Only the "yyyy-MM-dd" dayKey is
        // passed on, and thumbnailUrl serves only as this check.
        if(!TextUtils.isEmpty(thumbnailUrl)){
            if(adapter.listener != null){
                adapter.listener.onImagesClick(dayKey);
            }
        }
    }
}
