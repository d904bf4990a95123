/*
 * Runs one auto-scroll step using the task's latest touch point, then re-posts itself every 90 ms
 * until the handler's callbacks are cleared.
 */
package com.cn21.ecloud.common.dragselect;

class AutoScrollRunnable implements Runnable {
    final DragSelectTouchListener.AutoScrollTask task;
    AutoScrollRunnable(DragSelectTouchListener.AutoScrollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.outer.autoScroll(task.touchX, task.touchY);
        //设置90ms后继续执行run()
        task.outer.handler.postDelayed(this, 90);
    }
}
