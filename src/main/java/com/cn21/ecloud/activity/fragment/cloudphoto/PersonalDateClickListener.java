/*
 * Click handler for a date group row in the personal photo list: a click forwards the group's
 * lastOpTime to the worker's listener through onMonthChanged, and does nothing while that listener
 * is null.
 */
package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.view.View;

class PersonalDateClickListener implements View.OnClickListener {

    final PersonalPhotoDateListWorker.DateViewFactory holder;
    final PersonalPhotoDateListWorker.DateGroup item;

    PersonalDateClickListener(PersonalPhotoDateListWorker.DateViewFactory holder,
                              PersonalPhotoDateListWorker.DateGroup item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (holder.worker.listener != null) {
            holder.worker.listener.onMonthChanged(item.lastOpTime);
        }
    }
}
