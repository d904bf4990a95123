/*
 * Runnable that passes the wheel's current item to its onItemSelectedListener, which must be
 * non-null when it runs.
 */
package com.cn21.ecloud.ui.widget.wheelpickview;

class WheelItemSelectTask implements Runnable {
    final WheelView wheelView;

    WheelItemSelectTask(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        wheelView.onItemSelectedListener.onItemSelected(wheelView.getCurrentItem());
    }
}
