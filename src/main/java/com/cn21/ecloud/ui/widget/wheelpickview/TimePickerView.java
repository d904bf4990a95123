/*
 * Date picker content. The constructor inflates the time layout into the inherited container,
 * wires the two buttons, and builds a TimeWheels in year-month-day mode seeded with the current
 * date and time. On confirm, the wheels' text is parsed with the shared TimeWheels.dateFormat and
 * passed to the registered OnTimeSelectListener, then dismiss runs. Cancel only dismisses.
 */
package com.cn21.ecloud.ui.widget.wheelpickview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cn21.corp.cloud.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView implements View.OnClickListener {

    TimeWheels wheelController;
    private TextView confirmView;
    private TextView cancelView;

    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_time, contentContainer);

        cancelView = (TextView) findViewById(R.id.timepicker_cancel_tv);
        cancelView.setOnClickListener(this);
        confirmView = (TextView) findViewById(R.id.timepicker_confirm_tv);
        confirmView.setOnClickListener(this);
        // content_layout also gets this listener, but its id matches neither branch in onClick, so
        // its clicks do nothing.
        findViewById(R.id.content_layout).setOnClickListener(this);

        View wheelLayout = findViewById(R.id.timepicker_wheel_layout);
        wheelController = new TimeWheels(wheelLayout, TimeType.YEAR_MONTH_DAY);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());

        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is the form initTime expects. The hour and minute
        // wheels are hidden in this mode but still carry the current time into the confirmed Date.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        wheelController.initTime(year, month, day, hour, minute);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.timepicker_cancel_tv) {
            dismiss();
        }// 确定
        else if (id == R.id.timepicker_confirm_tv) {
            if (timeSelectListener != null) {
                try {
                    Date date = TimeWheels.dateFormat.parse(wheelController.getTimeText());
                    timeSelectListener.onTimeSelect(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            dismiss();
        }

    }

    public enum TimeType {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public void setTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }


}
