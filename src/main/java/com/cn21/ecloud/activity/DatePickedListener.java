/*
 * Receives the date chosen in the time picker and asks AlbumTaskRunner to set it as the shooting
 * time of the captured photos. SetTimeCallback handles the reply.
 */
package com.cn21.ecloud.activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.cn21.ecloud.album.loader.AlbumTaskRunner;
import com.cn21.ecloud.ui.widget.wheelpickview.TimePickerView;

class DatePickedListener implements TimePickerView.OnTimeSelectListener {
    final AlbumPicsActivity activity;
    final List pics;

    DatePickedListener(AlbumPicsActivity activity, List pics) {
        this.activity = activity;
        this.pics = pics;
    }

    @Override
    public void onTimeSelect(Date date) {
        // Formats as year-month-day and 24-hour time to the second, in the device's default time
        // zone.
        String shootTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        if (shootTime != null) {
            new AlbumTaskRunner(activity).setShootTime(new SetTimeCallback(this), pics, shootTime);
        }
    }
}
