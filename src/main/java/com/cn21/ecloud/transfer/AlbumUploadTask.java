/*
 * Adapts UploadTask for album uploads through three hooks: resolveParentId picks a month folder
 * when no parent was given, uploadFile sends the upload to a positive album id, and
 * onUploadFinished posts a refresh event. All three branch on ctx.getAlbumId(), where a positive
 * value and -1 are handled differently.
 */
package com.cn21.ecloud.transfer;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.UploadService2;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.transfer.db.TransferTaskHandle;
import com.cn21.ecloud.utils.FolderUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.simple.eventbus.EventBus;

public class AlbumUploadTask extends UploadTask {
    public AlbumUploadTask(UploadContext2 ctx, TransferTaskHandle transferTaskHandle, SpaceInfo spaceInfo) {
        super(ctx, transferTaskHandle, spaceInfo);
    }

    public AlbumUploadTask(TransferTaskHandle store, SpaceInfo spaceInfo) throws IOException {
        super(store, spaceInfo);
    }

    @Override
    protected long resolveParentId(long parentId, UploadContext2 ctx) {
        // The lookup runs only for an unset parent (0) with an album id above 0 or equal to -1;
        // the subfolder comes from getOrCreateSubFolder with -12, the 云相册 name and the current
        // month formatted as yyyyMM.
        if (parentId == 0 && (ctx.getAlbumId() > 0 || ctx.getAlbumId() == -1)) {
            Logger2.i("ECloudAlbumUploadTask", "requesting album folder id");
            try {
                parentId = FolderUtils.getInstance().getOrCreateSubFolder(-12, "云相册", new SimpleDateFormat("yyyyMM").format(new Date()))._id;
                // Storing the id in the context lets later calls skip the lookup; if the lookup
                // throws, parentId stays 0 and is returned as is.
                ctx.setParentId(parentId);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.i("ECloudAlbumUploadTask", "Get folder info failed.");
            }
            Logger2.i("ECloudAlbumUploadTask", "album folder id = " + parentId);
        }
        return parentId;
    }

    @Override
    protected File uploadFile(UploadService2 fileUploader, java.io.File file, String md5Hash, Long fileId, UploadContext2 ctx, UploadService2.UploadListener uploadListener) throws ECloudResponseException, IOException {
        // An album id of -1 falls through to the superclass here, so it changes only the folder
        // choice.
        if (ctx.getAlbumId() > 0) {
            return fileUploader.uploadFile(fileId.longValue(), file, md5Hash, ctx.getAlbumId(), uploadListener);
        }
        return super.uploadFile(fileUploader, file, md5Hash, fileId, ctx, uploadListener);
    }

    @Override
    protected void onUploadFinished(UploadContext2 ctx) {
        if (ctx != null && ctx.getUploadFinalFileId() > 0 && ctx.getAlbumId() > 0) {
            // For album 42 the event is showRefreshTip:42 with tag AlbumPics; it is posted only
            // once the final file id is positive.
            EventBus.getDefault().post("showRefreshTip:" + ctx.getAlbumId(), "AlbumPics");
        }
    }
}
