/*
 * Runnable that holds one finished TaskInfo2 and, when run, asks the transferring fragment,
 * reached through the stored listener, to show its completion tip.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import com.cn21.transfer.TaskInfo2;

class ShowCompleteTipTask implements Runnable {
    final TransferingFileFragment.TaskStateListener listener;
    final TaskInfo2 task;

    ShowCompleteTipTask(TransferingFileFragment.TaskStateListener listener, TaskInfo2 task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        this.listener.fragment.showCompleteTip(task);
    }
}
