/*
 * Passes its context, task handle and space straight to UploadTask's constructor and adds no
 * behaviour of its own.
 */
package com.cn21.ecloud.transfer;

import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.transfer.db.TransferTaskHandle;

/**
 * 企业空间的上传任务，上传过程与UploadTask相同
 */
public class CorpUploadTask extends UploadTask {
    public CorpUploadTask(UploadContext2 ctx, TransferTaskHandle transferTaskHandle, SpaceInfo spaceInfo) {
        super(ctx, transferTaskHandle, spaceInfo);
    }
}
