/*
 * Builds and links five numeric wheels (year, month, day, hour, minute) inside a given layout, and
 * turns their selection into text matching dateFormat. initTime must run before getTimeText, since
 * it looks up the wheels, sets their ranges and selections, and attaches the year and month
 * listeners. Those listeners read the package-visible wheels plus startYear, currentYear and
 * currentMonth to keep ranges valid and no later than today. TimeType only hides wheels and sets
 * the text size; getTimeText still reads every wheel.
 */
package com.cn21.ecloud.ui.widget.wheelpickview;

import android.view.View;

import com.cn21.corp.cloud.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class TimeWheels {

    /**
     * Static formatter shared with TimePickerView, which uses it to parse the output of
     * getTimeText.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private View view;
    private int endYear = 2016;
    private int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    private TimePickerView.TimeType timeType;


    /**
     * Year wheel item i stands for startYear + i. currentMonth is one-based and, like currentYear
     * and currentDay, is read once when this object is built.
     */
    int startYear = 1970;
    int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    public TimeWheels(View view, TimePickerView.TimeType timeType) {
        super();
        this.view = view;
        this.timeType = timeType;
        setView(view);
    }

    /**
     * month is zero-based (as in Calendar.MONTH) and is used directly as the month wheel index;
     * day is one-based.
     */
    public void initTime(int year, int month, int day, int hour, int minute) {
        int textSize;

        String[] months_little = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_big = {"4", "6", "9", "11"};
        // list_big receives the 31-day months and list_little the 30-day months. Any other month,
        // February, falls to the leap-year branch.
        final List<String> list_big = Arrays.asList(months_little);
        final List<String> list_little = Arrays.asList(months_big);

        view.getContext();

        // 年
        yearWheel = (WheelView) view.findViewById(R.id.year);
        // The year range ends at the current year, so with startYear 1970 a year of 2024 selects
        // item 54.
        endYear = Calendar.getInstance().get(Calendar.YEAR);

        yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));
        yearWheel.setLabel("年");
        yearWheel.setCircleOffset(3);
        yearWheel.setCurrentItem(year - startYear);


        // 月
        monthWheel = (WheelView) view.findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        // In the current year, later months are not offered: in May the wheel runs 1..5.
        if (year == currentYear) {
            monthWheel.setAdapter(new NumericWheelAdapter(1, Calendar.getInstance()
                    .get(Calendar.MONTH) + 1));
        }
        monthWheel.setLabel("月");
        monthWheel.setCurrentItem(month);

        // 日
        dayWheel = (WheelView) view.findViewById(R.id.day);

        if (list_big.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        }
        else if (list_little.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            } else {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }

        // In the present year and month, the day range stops at today, overriding the month
        // length.
        if (year == currentYear && month + 1 == currentMonth) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, currentDay));
        }
        dayWheel.setCircleOffset(5);
        dayWheel.setLabel("日");
        dayWheel.setCurrentItem(day - 1);

        // 时
        hourWheel = (WheelView) view.findViewById(R.id.hour);
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setLabel("时");
        hourWheel.setCurrentItem(hour);

        // 分
        minuteWheel = (WheelView) view.findViewById(R.id.min);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minuteWheel.setLabel("分");
        minuteWheel.setCurrentItem(minute);

        // 添加"年"监听
        OnItemSelectedListener wheelListener_year = new YearChangeListener(this, list_big, list_little);

        // 添加"月"监听
        OnItemSelectedListener wheelListener_month = new MonthChangeListener(this, list_big, list_little);
        yearWheel.setOnItemSelectedListener(wheelListener_year);
        monthWheel.setOnItemSelectedListener(wheelListener_month);

        // Base size 6 is scaled per type: ALL and MONTH_DAY_HOUR_MIN give 18, and the other three
        // types give 24.
        textSize = 6;

        switch (timeType) {
            case ALL:
                textSize = 18;
                break;

            case YEAR_MONTH_DAY:
                textSize = 4 * textSize;
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                break;
            case HOURS_MINS:
                textSize = 4 * textSize;
                yearWheel.setVisibility(View.GONE);
                monthWheel.setVisibility(View.GONE);
                dayWheel.setVisibility(View.GONE);
                break;

            case MONTH_DAY_HOUR_MIN:
                textSize = 3 * textSize;
                yearWheel.setVisibility(View.GONE);
                break;

            case YEAR_MONTH:
                textSize = 4 * textSize;
                dayWheel.setVisibility(View.GONE);
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                break;
        }

        dayWheel.setTextSize(textSize);
        monthWheel.setTextSize(textSize);
        yearWheel.setTextSize(textSize);
        hourWheel.setTextSize(textSize);
        minuteWheel.setTextSize(textSize);

    }

    public String getTimeText() {
        StringBuffer stringBuffer = new StringBuffer();

        // Numbers are not zero-padded (for example 2024-5-7 9:5), and hidden wheels still
        // contribute their current items.
        stringBuffer.append((yearWheel.getCurrentItem() + startYear)).append("-")
                .append(monthWheel.getCurrentItem() + 1).append("-")
                .append(dayWheel.getCurrentItem() + 1).append(" ")
                .append(hourWheel.getCurrentItem()).append(":")
                .append(minuteWheel.getCurrentItem());


        return stringBuffer.toString();
    }

    public void setView(View view) {
        this.view = view;
    }
}
