package com.cn21.common.task;

import com.cn21.transfer.TransferItem;

/**
 * TransferItem under the name some task contexts extend.
 */
public abstract class TaskContext extends TransferItem {

    public TaskContext(int type) {
        super(type);
    }
}
