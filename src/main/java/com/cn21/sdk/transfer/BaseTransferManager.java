package com.cn21.sdk.transfer;

import com.cn21.transfer.TransferManager;

/**
 * The transfer engine, under the name the app's managers extend.
 */
public abstract class BaseTransferManager extends TransferManager {
}
