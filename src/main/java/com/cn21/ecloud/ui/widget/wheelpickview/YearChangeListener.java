/*
 * Reacts to a year change in three steps. It rebuilds the day range for the selected month in the
 * new year. It limits the month wheel to the present month when the new year is the current one.
 * It then keeps the month and day selections inside their new ranges. It shares the controller's
 * wheels and date fields with MonthChangeListener.
 */
package com.cn21.ecloud.ui.widget.wheelpickview;

import java.util.Calendar;
import java.util.List;

class YearChangeListener implements OnItemSelectedListener {
    final TimeWheels controller;
    final List longMonths;
    final List shortMonths;

    YearChangeListener(TimeWheels controller, List longMonths, List shortMonths) {
        this.controller = controller;
        this.longMonths = longMonths;
        this.shortMonths = shortMonths;
    }

    @Override
    public void onItemSelected(int index) {
        int maxDay = 31;
        final int year = controller.startYear + index;
        if (longMonths.contains(String.valueOf(controller.monthWheel.getCurrentItem() + 1))) {
            maxDay = 31;
            controller.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (shortMonths.contains(String.valueOf(controller.monthWheel.getCurrentItem() + 1))) {
            maxDay = 30;
            controller.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                maxDay = 29;
                controller.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            } else {
                maxDay = 28;
                controller.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }
        int maxMonth;
        if (year == controller.currentYear) {
            maxMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            controller.monthWheel.setAdapter(new NumericWheelAdapter(1, maxMonth));
        } else {
            controller.monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
            maxMonth = 12;
        }

        // Example: today is 2024-05-20 and November is selected. Moving to 2024 shrinks the months
        // to 1..5, moves the selection to May (item 4) and limits the days to 1..20.
        if (controller.monthWheel.getCurrentItem() > maxMonth - 1) {
            controller.monthWheel.setCurrentItem(maxMonth - 1);
            maxDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            controller.dayWheel.setAdapter(new NumericWheelAdapter(1, maxDay));
        }

        // Covers the case where the selected month was already the current one, so no clamp
        // happened above.
        if (year == controller.currentYear && controller.monthWheel.getCurrentItem() + 1 == controller.currentMonth) {
            maxDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            controller.dayWheel.setAdapter(new NumericWheelAdapter(1, maxDay));
        }

        if (controller.dayWheel.getCurrentItem() > maxDay - 1) {
            // With maxDay 20, a selected item 29 becomes item 19.
            controller.dayWheel.setCurrentItem(maxDay - 1);
        }
    }
}
