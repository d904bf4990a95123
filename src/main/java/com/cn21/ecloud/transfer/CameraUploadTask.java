/*
 * Runs one resumable upload of a local file, keeping its state in an UploadContext and saving it
 * as JSON through a TransferTaskHandle. doTask takes pooled platform and upload services and fills
 * in any missing folder id, MD5 and server upload id, saving each new value so a restarted task
 * reuses it. It then uploads with an UploadProgressListener that saves progress as bytes go out.
 * cancel aborts the services doTask holds, and kill marks the context cancelled and deletes the
 * stored row. The services go back to the pool on both normal and exceptional exit.
 */
package com.cn21.ecloud.transfer;

import android.content.ContentValues;

import com.cn21.base.log.Logger2;
import com.cn21.transfer.TransferItem;
import com.cn21.common.transfer.TransferTask;
import com.cn21.ecloud.base.AppConstants;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.ServicePool;
import com.cn21.ecloud.netapi.UploadService2;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.transfer.db.TransferTaskHandle;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.FolderUtils;
import com.cn21.ecloud.utils.Md5Helper;

import java.io.IOException;
import java.io.NotSerializableException;
import java.util.concurrent.CancellationException;

public class CameraUploadTask extends TransferTask {
    /**
     * Package-visible, like store, so UploadProgressListener can set the resume point and save the
     * JSON directly.
     */
    UploadContext context;
    /**
     * Both services are non-null only while doTask holds them; they are set and cleared under this
     * task's lock so that cancel can abort them.
     */
    private PlatformService uploadCreator;
    private UploadService2 fileUploader;
    TransferTaskHandle store;

    /**
     * For example, parent 5 and name a.jpg give ul_5_a.jpg; the parent id is the one at
     * construction, which may still be 0.
     */
    private static String buildUploadKey(long parentId, String fileName) {
        return "ul_" + parentId + "_" + fileName;
    }

    public CameraUploadTask(UploadContext uploadContext, TransferTaskHandle handle) {
        this.context = uploadContext;
        this.taskKey = buildUploadKey(uploadContext.getParentId(), uploadContext.getNewFileName());
        this.store = handle;
    }

    /**
     * Restores a task from a stored row; a null handle, or a row without context text, throws an
     * IOException subtype instead of building a task with no state.
     */
    public CameraUploadTask(TransferTaskHandle handle) throws IOException {
        this.store = handle;
        if (this.store == null) {
            throw new NotSerializableException("No serializer for this context!");
        }
        String rawCtx = this.store.getContextString();
        if (rawCtx == null) {
            throw new IOException("No task context found");
        }
        this.context = new UploadContext(rawCtx);
        this.taskKey = buildUploadKey(context.getParentId(), context.getNewFileName());
    }

    @Override
    protected void onReset() {
        super.onReset();
        if (this.context != null) {
            this.context.setUploadId(null);
        }
    }

    @Override
    protected void doTask() throws CancellationException, ECloudResponseException, IOException {
        ApiSession session = SessionHolder.getInstance().getSession();
        if (session != null) {
            long folderId;
            try {
                // The cancel check and the acquisition share the lock that cancel uses, so either
                // cancel finds these services and aborts them, or this check sees the cancel and
                // throws before any are taken.
                synchronized (this) {
                    if (isCancelled()) {
                        throw new CancellationException();
                    }
                    this.uploadCreator = ServicePool.getInstance().acquirePlatformService(session);
                    this.fileUploader = ServicePool.getInstance().acquireUploadService(session);
                }
                this.uploadCreator.setDebugLog(getLogCollector());
                this.fileUploader.setDebugLog(getLogCollector());
                this.uploadCreator.setUrlRecorder(getHttpContext());
                this.fileUploader.setUrlRecorder(getHttpContext());
                java.io.File fileToUpload;
                String md5Hash;
                Long uploadId;
                String newFileName;
                // Copies the context fields in one locked step, so the rest of the run works from
                // one consistent snapshot.
                synchronized (this.context) {
                    if (isCancelled() || this.context.isCancelled()) {
                        this.mbCancelled = true;
                        throw new CancellationException();
                    }
                    fileToUpload = new java.io.File(this.context.getLocalFilePath());
                    md5Hash = this.context.getFileMD5();
                    uploadId = this.context.getUploadId();
                    folderId = this.context.getParentId();
                    newFileName = this.context.getNewFileName();
                } // ensure thread safe
                // A folder id of 0 means none was chosen; the looked-up id is used only for this
                // run and is not written back to the context, and if the lookup throws, folderId
                // stays 0.
                if (folderId == 0) {
                    Logger2.i("ECloudCameraUploadTask", "requesting camera folder id");
                    try {
                        folderId = FolderUtils.getInstance().getOrCreateFolder(-12, CommonUtils.getAlbumDirectory())._id;
                    } catch (Exception e) {
                        Logger2.i("ECloudCameraUploadTask", "Get folder info failed.");
                        e.printStackTrace();
                    }
                    Logger2.i("ECloudCameraUploadTask", "camera folder id = " + folderId);
                }
                // An MD5 restored from JSON may be an empty string rather than null, so both count
                // as missing.
                if (md5Hash == null || md5Hash.length() == 0) {
                    Logger2.d(getClass().getSimpleName(), "计算上传文件 " + newFileName + " HASH值");
                    md5Hash = new Md5Helper().getFileMD5String(fileToUpload);
                    Logger2.d(getClass().getSimpleName(), "上传文件 " + newFileName + " HASH值:" + md5Hash);
                    synchronized (this.context) {
                        if (isCancelled()) {
                            this.mbCancelled = true;
                            throw new CancellationException();
                        }
                        this.context.setFileMD5(md5Hash);
                    }
                    // The hash is saved both in the context JSON and in the row's md5 column, so a
                    // restart skips rehashing.
                    this.store.setContextString(this.context.toJson());
                    ContentValues cv = new ContentValues();
                    cv.put("md5", md5Hash);
                    this.store.update(cv);
                }
                if (isCancelled()) {
                    throw new CancellationException();
                }
                // A null upload id means no server upload exists yet; the id from initUpload is
                // saved at once so that a restart resumes the same upload.
                if (uploadId == null) {
                    Logger2.d(getClass().getSimpleName(), "在服务器创建上传临时文件");
                    uploadId = this.uploadCreator.initUpload(folderId, null, newFileName, fileToUpload.length(), md5Hash, fileToUpload.lastModified(), fileToUpload.getAbsolutePath(), null, "1", AppConstants.FILE_UPLOAD_RESUMEPOLICY_FLAG)._uploadFileId;
                    synchronized (this.context) {
                        if (isCancelled()) {
                            this.mbCancelled = true;
                            throw new CancellationException();
                        }
                        this.context.setUploadId(uploadId);
                    }
                    this.store.setContextString(this.context.toJson());
                }
                if (isCancelled()) {
                    throw new CancellationException();
                }
                long uploadFileId = uploadId.longValue();
                com.cn21.ecloud.analysis.bean.File f = this.fileUploader.uploadFileDefault(uploadFileId, fileToUpload, md5Hash, new UploadProgressListener(this));
                // A null result leaves the final file id and last state unchanged; a failure to
                // save here is only logged, and doTask still returns normally.
                if (f != null) {
                    this.context.setFinalFileId(f._id);
                    try {
                        this.store.setContextString(this.context.toJson());
                        this.store.setLastState(4);
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                Logger2.d(getClass().getSimpleName(), "上传文件已成功提交");
            } catch (Throwable th) {
                // Releases the services and detaches logging before rethrowing, as the normal exit
                // below does; nulling the fields under the lock stops a later cancel from aborting
                // services that are back in the pool.
                synchronized (this) {
                    if (this.uploadCreator != null) {
                        ServicePool.getInstance().releasePlatformService(this.uploadCreator);
                        this.uploadCreator.setDebugLog(null);
                        this.uploadCreator.setUrlRecorder(null);
                        this.uploadCreator = null;
                    }
                    if (this.fileUploader != null) {
                        ServicePool.getInstance().releaseUploadService(this.fileUploader);
                        this.fileUploader.setDebugLog(null);
                        this.fileUploader.setUrlRecorder(null);
                        this.fileUploader = null;
                    }
                }
                throw th;
            }
            synchronized (this) {
                if (this.uploadCreator != null) {
                    ServicePool.getInstance().releasePlatformService(this.uploadCreator);
                    this.uploadCreator.setDebugLog(null);
                    this.uploadCreator.setUrlRecorder(null);
                    this.uploadCreator = null;
                }
                if (this.fileUploader != null) {
                    ServicePool.getInstance().releaseUploadService(this.fileUploader);
                    this.fileUploader.setDebugLog(null);
                    this.fileUploader.setUrlRecorder(null);
                    this.fileUploader = null;
                }
            }
            return;
        }
        throw new ECloudResponseException(9, "Session not available!");
    }

    @Override
    public void cancel() {
        // Holds the same lock doTask uses when acquiring services, so the services aborted here
        // are the ones in use.
        synchronized (this) {
            super.cancel();
            if (this.uploadCreator != null) {
                this.uploadCreator.abortService();
            }
            if (this.fileUploader != null) {
                this.fileUploader.abortService();
            }
        }
    }

    @Override
    public String getName() {
        return this.context.getTaskName();
    }

    @Override
    public void kill() {
        // Only the first kill destroys the context and deletes the stored row. Destroying marks
        // the context cancelled, which doTask sees at its next check under the context lock.
        if (!isKilled()) {
            super.kill();
            try {
                this.context.destroy();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // The row is deleted even if destroy throws, since that exception is only logged.
            if (this.store != null) {
                this.store.delete();
            }
        }
    }

    @Override
    public TransferItem getTaskContext() {
        // Returns the same UploadContext this task updates, so callers see its current progress.
        return this.context;
    }
}
