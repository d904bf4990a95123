/*
 * Click handler for one month cell in the year view. It keeps the thumbnail URL and month key
 * chosen when the row was bound, and forwards the key to the adapter's dateClickListener, which is
 * the DateClickListener handed to the worker and passed on through the ImagesLineAdapter
 * constructor.
 */
package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.text.TextUtils;
import android.view.View;

class YearImageClickListener implements View.OnClickListener {

    final YearViewDateListWorker.ImagesLineAdapter adapter;
    final String thumbnailUrl;
    final String monthKey;

    YearImageClickListener(YearViewDateListWorker.ImagesLineAdapter adapter,
                           String thumbnailUrl, String monthKey) {

        this.adapter = adapter;
        this.thumbnailUrl = thumbnailUrl;
        this.monthKey = monthKey;
    }

    @Override
    public void onClick(View view) {
        // Months without a thumbnail ignore clicks. monthKey is the "yyyy-MM" key that is sent on.
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            if (adapter.dateClickListener != null) {
                adapter.dateClickListener.onDateClick(monthKey);
            }
        }
    }
}
