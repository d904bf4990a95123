/*
 * Rebuilds the day wheel's range when the month wheel changes. The range depends on the chosen
 * month and the year wheel's current year, and it is capped at today when that year and month are
 * the present ones. The day selection is then pulled back inside the new range. Wheels and date
 * fields are read from and written to the TimeWheels controller, and both lists hold month numbers
 * as strings.
 */
package com.cn21.ecloud.ui.widget.wheelpickview;

import java.util.Calendar;
import java.util.List;

class MonthChangeListener implements OnItemSelectedListener {
    final TimeWheels controller;
    final List longMonths;
    final List shortMonths;

    MonthChangeListener(TimeWheels controller, List longMonths, List shortMonths) {
        this.controller = controller;
        this.longMonths = longMonths;
        this.shortMonths = shortMonths;
    }

    @Override
    public void onItemSelected(int index) {
        int maxDay = 31;
        // index is zero-based, so item 1 is February and is found in neither list.
        int month = index + 1;

        if (longMonths.contains(String.valueOf(month))) {
            controller.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            maxDay = 31;
        } else if (shortMonths.contains(String.valueOf(month))) {
            controller.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
            maxDay = 30;
        } else {
            // Gregorian leap rule on the selected year (item index plus startYear): 2024 gives 29
            // days, 1900 gives 28, 2000 gives 29.
            if (((controller.yearWheel.getCurrentItem() + controller.startYear) % 4 == 0 && (controller.yearWheel.getCurrentItem() + controller.startYear) % 100 != 0)
                    || (controller.yearWheel.getCurrentItem() + controller.startYear)
                    % 400 == 0) {
                controller.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                maxDay = 29;
            } else {
                controller.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                maxDay = 28;
            }
        }
        if (controller.yearWheel.getCurrentItem() + controller.startYear == controller.currentYear && month == controller.currentMonth) {
            maxDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            controller.dayWheel.setAdapter(new NumericWheelAdapter(1, maxDay));
        }
        // Day items are zero-based: with maxDay 30 and day 31 selected (item 30), the selection
        // moves to item 29.
        if (controller.dayWheel.getCurrentItem() > maxDay - 1) {
            controller.dayWheel.setCurrentItem(maxDay - 1);
        }
    }
}
