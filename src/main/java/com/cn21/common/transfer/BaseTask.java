package com.cn21.common.transfer;

/**
 * TransferTask under the name some tasks extend.
 */
public abstract class BaseTask extends TransferTask {
}
