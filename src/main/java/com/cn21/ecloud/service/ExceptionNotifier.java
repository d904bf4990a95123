/*
 * Runnable posted to the main thread when a task stops. It looks up the task by id and, only if
 * the task carries a Serializable error, broadcasts that error and reports a failed result and an
 * error event through the owning TransferService.
 */
package com.cn21.ecloud.service;

import android.os.Bundle;

import com.cn21.sdk.transfer.BaseTransferManager;
import com.cn21.transfer.TaskInfo2;

import java.io.Serializable;

class ExceptionNotifier implements Runnable {

    final TransferService.TransferCallback listener;

    final BaseTransferManager manager;

    final long taskId;

    ExceptionNotifier(TransferService.TransferCallback listener, BaseTransferManager manager, final long taskId) {
        this.listener = listener;
        this.manager = manager;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        TaskInfo2 task = manager.getTaskInfo(taskId);
        // Bundle.putSerializable accepts only Serializable values, so a stopped task with no error
        // sends nothing.
        if (task != null && task.error != null && task.error instanceof Serializable) {
            Bundle extras = new Bundle();
            extras.putSerializable("exception", task.error);

            listener.service.sendTransferBroadcast("com.cn21.transfer.exception", task.id, task.name, extras);

            listener.service.reportTransferResult(task, 0);
            listener.service.reportTransferError(task);
        }
    }
}
