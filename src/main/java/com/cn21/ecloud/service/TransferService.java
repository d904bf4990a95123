/*
 * Process-wide singleton that builds two transfer managers, one for ordinary transfers and one for
 * previews. Each has its own per-user database file, but both share the completion store and one
 * TransferCallback. getInstance creates and initialises it lazily under a static lock, and init
 * starts background threads that clean stale records. On completion, the callback reports
 * analytics, sends local broadcasts, writes thumbnails for uploaded images and deletes uploaded
 * camera files. Stopped tasks go to ExceptionNotifier on the main thread, and shutdown stops both
 * managers and clears the singleton so the next getInstance rebuilds it.
 */
package com.cn21.ecloud.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.error.NetErrorCodes;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.transfer.DownloadContext;
import com.cn21.ecloud.transfer.TransferManager;
import com.cn21.ecloud.transfer.UploadContext;
import com.cn21.ecloud.transfer.UploadContext2;
import com.cn21.ecloud.transfer.db.TransferDatabase;
import com.cn21.ecloud.transfer.db.dao.CompletionDao;
import com.cn21.ecloud.transfer.db.dao.TransferDao;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DeviceUtils;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.sdk.transfer.BaseTransferManager;
import com.cn21.transfer.TaskInfo2;
import com.cn21.base.log.Logger2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferService {
    /**
     * Guards singleton creation, the manager getters and shutdown; isShutdown reads instance
     * without it.
     */
    private static final Object lock = new Object();

    private static TransferService instance;

    /**
     * Posts stop notifications onto the main looper, whatever thread the manager calls back on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private SpaceInfo apiClient = new SpaceInfo();

    /**
     * Package-visible so the loader jobs log under the same tag.
     */
    String TAG = "TransferService";

    /**
     * Set by init and cleared by shutdown; TransferDbLoader also reads it from its own thread.
     */
    TransferManager transferManager;

    /**
     * Uses the preview storage directory and the separate open-transfer database.
     */
    TransferManager previewTransferManager;

    protected TransferService() {
        apiClient = new SpaceInfo();
    }

    /**
     * init runs inside the lock, so concurrent first callers wait until both managers exist. The
     * loader threads it starts may still be running when this returns.
     */
    public static TransferService getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new TransferService();
                instance.init(ApplicationEx.application);
            }
        }
        return instance;
    }

    /**
     * True before the first getInstance and after a successful shutdown; read without the lock, so
     * it is only a snapshot.
     */
    public static boolean isShutdown() {
        return instance == null;
    }

    protected SpaceInfo getApiClient() {
        return apiClient;
    }

    /**
     * The file name is built per user, e.g. user name "u1" gives "u1_transfer.db", so another
     * account opens a different store.
     */
    protected String getTransferDbPath(Context context) {
        return AppPreferences.getUserName(context) + "_transfer.db";
    }

    private String getOpenTransferDbPath(Context context) {
        return AppPreferences.getUserName(context) + "_open_transfer.db";
    }

    /**
     * Each manager gets its listener before its init. The loader thread starts only after
     * transferManager is assigned, because the loader calls cleanInvalidRecords on that field.
     */
    protected void init(Context context) {
        TransferDatabase transferDb = new TransferDatabase(getTransferDbPath(context));
        transferDb.init(context);

        TransferDao transferStore = new TransferDao(transferDb);
        // This completion store lives in the main database and is handed to the preview manager as
        // well, so both managers write completions to the same table.
        CompletionDao taskStore = new CompletionDao(transferDb);
        TransferCallback listener = new TransferCallback();
        transferManager = new TransferManager(transferStore, taskStore);
        transferManager.addListener(listener);
        transferManager.init(context, 1, StorageManager2.getInstance().getTransferDir(), getApiClient());

        // Record cleanup and the possible one-time import run off the caller's thread so
        // getInstance does not wait for them.
        Thread loaderThread = new Thread(
                new TransferDbLoader(this, context, transferDb, taskStore), "transfer_service_load");
        loaderThread.start();

        TransferDatabase openTransferDb = new TransferDatabase(getOpenTransferDbPath(context));
        openTransferDb.init(context);
        TransferDao previewTransferDao = new TransferDao(openTransferDb);
        previewTransferManager = new TransferManager(previewTransferDao, taskStore);
        previewTransferManager.addListener(listener);
        previewTransferManager.init(context, 1, StorageManager2.getInstance().getPreviewTransferDir(), getApiClient());

        // The preview manager is assigned before this thread starts, as PreviewDbLoader reads it
        // through the service.
        Thread previewThread = new Thread(new PreviewDbLoader(this), "open_transfer_service_load");
        previewThread.start();

        Logger2.d(TAG, "init() completed");

    }

    public TransferManager getTransferManager() {
        synchronized (lock) {
            return transferManager;
        }
    }

    public TransferManager getPreviewTransferManager() {
        synchronized (lock) {
            return previewTransferManager;
        }
    }

    /**
     * Afterwards both getters return null until a new instance is built. If a manager's shutdown
     * throws, the remaining steps are skipped and instance stays set.
     */
    public void shutdown() {
        synchronized (lock) {
            try {
                if (transferManager != null) {
                    transferManager.shutdown();
                }
                transferManager = null;

                if (previewTransferManager != null) {
                    previewTransferManager.shutdown();
                }
                previewTransferManager = null;

                // Clears the singleton only when it is this object, so shutting down an older
                // instance leaves a newer one registered.
                if (instance == this) {
                    instance = null;
                }
                Logger2.d(TAG, "shutdown() completed and succeed");
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.d(TAG, "shutdown() completed and failed，because " + e.getMessage());
            }
        }
    }

    /**
     * Lists plain files directly inside the download folder, sorts them with
     * CommonUtils.sortFiles, and inserts one completion row per file with its name, path and size.
     * An empty or unreadable folder returns before touching the store.
     */
    final void importLocalFiles(CompletionDao taskStore) {
        List<File> fileList = listLocalFiles(StorageManager2.getInstance().getDownloadDir(null));
        if (fileList.isEmpty()) {
            return;
        }

        CommonUtils.sortFiles(null, fileList, 3, true);
        for (int i = 0; i < fileList.size(); ++i) {
            File file = fileList.get(i);
            taskStore.insertCompletion(file._name, 0, file.path, "", file._size, 0L);
        }
    }

    /**
     * Subfolders are skipped and _createTime takes the last-modified time. A missing path, a
     * non-folder or any exception yields an empty or partial list rather than an error.
     */
    private List<File> listLocalFiles(String folderPath) {
        List<File> fileList = new ArrayList<File>();
        try {
            java.io.File folder = new java.io.File(folderPath);
            java.io.File files[] = folder.listFiles();
            if (null != files) {
                for (int i = 0; i < files.length; i++) {
                    java.io.File file = files[i];
                    if (null == file || !file.exists()) continue;

                    if (file.isFile()) {
                        File localFile = new File();
                        localFile._name = file.getName();
                        localFile._size = file.length();
                        localFile.path = file.getPath();
                        localFile._createTime = file.lastModified();

                        fileList.add(localFile);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileList;
    }

    /**
     * Sends an in-process broadcast with transferId and transferName. Extras are merged
     * afterwards, so a same-named key in extras would replace either value. Failures are printed,
     * never thrown.
     */
    final void sendTransferBroadcast(String eventName, long tranferId, String name, Bundle extras) {
        try {
            Intent intent = new Intent(eventName);
            intent.putExtra("transferId", tranferId);
            intent.putExtra("transferName", name);
            if (extras != null) {
                intent.putExtras(extras);
            }
            LocalBroadcastManager.getInstance(ApplicationEx.application).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 专门生成缩略图
     */
    private void generateThumbnail(String path, long fileId) {
        Bitmap pic = null;

        FileOutputStream fos = null;
        try {
            // An empty or missing path returns at once; a file that fails to decode leaves pic
            // null and writes nothing.
            if (TextUtils.isEmpty(path) || !new java.io.File(path).exists()) {
                return;
            }

            pic = BitmapUtils.decodeSampledBitmap(path, 600, 600, 1);

            // 保存一张600X600的缓存图
            if (pic != null) {
                // The cache name depends only on fileId, e.g. id 42 gives "600max_42.tmp" in the
                // thumbnail cache dir.
                String name = StorageManager2.getInstance().getThumbnailCacheDir() + "600max_" + fileId + ".tmp";
                java.io.File cacheFile = new java.io.File(name);
                // A non-empty existing cache file is kept as is; a zero-length leftover is
                // overwritten.
                if (!cacheFile.exists() || cacheFile.length() == 0) {
                    fos = new FileOutputStream(cacheFile);
                    pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so a compress failure does not leave the stream open; close errors
            // are ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Builds an error event for a task. The id key is fileId for downloads and uploadFileId
     * otherwise. Network type and SIM operator are added, then server reason and HTTP status for
     * an ECloudResponseException, or a mapped code for an IOException. Any exception here,
     * including a null item, is printed and the report dropped.
     */
    final void reportTransferError(TaskInfo2 taskInfo) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            int taskType = taskInfo.item.getType();
            int spaceType = taskInfo.item.getSpaceType();
            long fileId = getTransferId(taskInfo);

            if (taskType == 0) {
                params.put("fileId", fileId);
            } else {
                params.put("uploadFileId", fileId);
            }
            params.put("networkAccessMode", NetworkUtils.getNetworkTypeName(ApplicationEx.application));
            params.put("telecomsOperator", DeviceUtils.getSimOperator(ApplicationEx.application));

            if (taskInfo.error != null
                    && taskInfo.error instanceof ECloudResponseException) {
                ECloudResponseException e = (ECloudResponseException) taskInfo.error;
                int status = e.getStatusCode();

                params.put("serverErrorCode", ECloudResponseException.getReasonStr(e.getReason()));
                params.put("statusCode", status);
            } else if (taskInfo.error != null && taskInfo.error instanceof IOException) {
                params.put("errorCode", NetErrorCodes.toErrorCode((Exception) taskInfo.error));
            }
            if (taskInfo.item != null && taskInfo.item.getEndpoint() != null) {
                params.put("serverHost", taskInfo.item.getEndpoint().getHost());
            }

            // Spaces 2 and 3 go to the secondary recorder with type 1 or 2 (e.g. spaceType 3 gives
            // type 2); every other space uses the primary recorder with its own event name.
            if (spaceType == 2 || spaceType == 3) {
                String event = getFileErrorEventName(taskType);
                int type = spaceType == 2 ? 1 :
                        2;

                params.put("type", type);
                CommonUtils.recordUserActionSecondary(event, params);
            } else {
                String event = getErrorEventName(taskType);
                CommonUtils.recordUserAction(event, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same routing as reportTransferError but records the outcome. result is 1 from
     * onTaskCompleted and 0 from ExceptionNotifier, alongside opType 1, the media type derived
     * from the task name, and the content length.
     */
    final void reportTransferResult(TaskInfo2 taskInfo, int result) {
        try {
            Map<String, Object> params = new HashMap<String, Object>();

            int taskType = taskInfo.item.getType();
            int spaceType = taskInfo.item.getSpaceType();
            long fileId = getTransferId(taskInfo);
            long fileSize = taskInfo.item.getContentLength();
            int mediaType = FileUtil.getFileType(taskInfo.name);

            if (taskType == 0) {
                params.put("fileId", fileId);
            } else {
                params.put("uploadFileId", fileId);
            }
            params.put("opType", 1);
            params.put("mediaType", mediaType);
            params.put("fileSize", fileSize);
            params.put("result", result);
            params.put("networkAccessMode", NetworkUtils.getNetworkTypeName(ApplicationEx.application));
            params.put("telecomsOperator", DeviceUtils.getSimOperator(ApplicationEx.application));
            if (taskInfo.item != null && taskInfo.item.getEndpoint() != null) {
                params.put("serverHost", taskInfo.item.getEndpoint().getHost());
            }

            if (spaceType == 2 || spaceType == 3) {
                String event = getInfoEventName(taskType);
                int type = spaceType == 2 ? 1 : 2;

                params.put("type", type);
                CommonUtils.recordUserActionSecondary(event, params);
            } else {
                String event = getTransferEventName(taskType);
                CommonUtils.recordUserAction(event, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts item to the context class for its type: 1 UploadContext2, 2 UploadContext, 0
     * DownloadContext. A null upload id or any other type gives -1.
     */
    private long getTransferId(TaskInfo2 taskInfo) {
        long fileId = -1;
        int taskType = taskInfo.item.getType();

        if (taskType == 1) {
            UploadContext2 context = (UploadContext2) taskInfo.item;
            fileId = context.getUploadId() != null ? context.getUploadId() : -1;
        } else if (taskType == 2) {
            UploadContext context = (UploadContext) taskInfo.item;
            fileId = context.getUploadId() != null ? context.getUploadId() : -1;
        } else if (taskType == 0) {
            DownloadContext context = (DownloadContext) taskInfo.item;
            fileId = (context.getFileId());
        }
        return fileId;
    }

    /**
     * Primary-recorder names for completed transfers; both upload types share one name and unknown
     * types give null.
     */
    private String getTransferEventName(int taskType) {
        String event = null;
        switch (taskType) {
            case 1:
            case 2: {
                event = "uploadFile";
                break;
            }

            case 0: {
                event = "downloadFile";
                break;
            }
        }
        return event;
    }

    /**
     * Primary-recorder error names; unknown types give null.
     */
    private String getErrorEventName(int taskType) {
        String event = null;
        switch (taskType) {
            case 1:
            case 2: {
                event = "uploadFileError";
                break;
            }

            case 0: {
                event = "DownloadFileError";
                break;
            }
        }
        return event;
    }

    /**
     * Secondary-recorder names for results in spaces 2 and 3; unknown types give null.
     */
    private String getInfoEventName(int taskType) {
        String event = null;
        switch (taskType) {
            case 1:
            case 2: {
                event = "uploadFileInfo";
                break;
            }

            case 0: {
                event = "downloadFileInfo";
                break;
            }
        }
        return event;
    }

    /**
     * Secondary-recorder error names for spaces 2 and 3; unknown types give null.
     */
    private String getFileErrorEventName(int taskType) {
            String event = null;
            switch (taskType) {
                case 1:
                case 2: {
                    event = "uploadFileError";
                    break;
                }

                case 0: {
                    event = "downloadFileError";
                    break;
                }
            }
            return event;
        }

    /**
     * A single instance is registered on both managers, so each callback may receive tasks from
     * either; only completion and stop do any work.
     */
    class TransferCallback implements TransferManager.TransferListener {

        /**
         * Exposes the outer service to ExceptionNotifier, which reaches broadcast and reporting
         * through it.
         */
        final TransferService service = TransferService.this;

        @Override
        public void onTasksReady(BaseTransferManager service) {

        }

        @Override
        public void onTaskRemoved(BaseTransferManager service, TaskInfo2 taskInfo) {
        }

        @Override
        public void onTaskCompleted(BaseTransferManager service, TaskInfo2 taskInfo) {
            // 任务完成
            reportTransferResult(taskInfo, 1);
            int type = taskInfo.item.getType();

            // Downloads: the context is serialised with toJsonContext first, and if that throws
            // IOException no completion broadcast is sent.
            if (type == 0) {
                long transId = taskInfo.id;

                DownloadContext context = (DownloadContext) taskInfo.item;
                String filePath = context.getDestFilePath();

                try {
                    context.toJsonContext();
                    sendTransferBroadcast("com.cn21.transfer.completoin.down", taskInfo.id, taskInfo.name, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (type == 1) {
                UploadContext2 context = (UploadContext2) taskInfo.item;
                int fileType = FileUtil.getFileType(taskInfo.name);
                // Type-1 uploads get a thumbnail only when FileUtil classifies the name as 1,
                // keyed by the upload's final file id.
                if (fileType == 1) {
                    String picPath = context.getLocalFilePath();
                    long fileId = context.getUploadFinalFileId();
                    generateThumbnail(picPath, fileId);
                }

                // As with downloads, an IOException from toJson suppresses the completion
                // broadcast.
                try {
                    context.toJson();
                    // 处理上传完成
                    sendTransferBroadcast("com.cn21.transfer.completoin.up", taskInfo.id, taskInfo.name, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (type == 2) {
                // Type-2 uploads always attempt a thumbnail; generateThumbnail itself returns when
                // the path is missing or does not decode.
                UploadContext context = (UploadContext) taskInfo.item;
                String picPath = context.getLocalFilePath();
                long fileId = context.getFinalFileId();
                generateThumbnail(picPath, fileId);

                try {
                    context.toJson();
                    // 处理上传完成
                    Bundle extras = new Bundle();
                    // Receivers of the camera broadcast get the final file id in addition to the
                    // usual transfer id and name.
                    extras.putLong("finalFileId", context.getFinalFileId());
                    sendTransferBroadcast("com.cn21.transfer.completoin.up.camera",
                            taskInfo.id, taskInfo.name, extras);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // 如果是拍照上传，上传成功后删除文件
                try {
                    // The file is found by task name inside the camera directory, not by the
                    // context's local path. Deletion runs even if toJson threw above.
                    java.io.File deletefile = new java.io.File(StorageManager2.getInstance().getCameraDir() + java.io.File.separator + taskInfo.name);
                    if (deletefile != null && deletefile.exists()) {
                        deletefile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onTaskAdded(BaseTransferManager service, long id) {

        }

        @Override
        public void onTaskStarted(BaseTransferManager service, long id) {
        }

        @Override
        public void onTaskStopped(BaseTransferManager service, final long id) {
            // Defers to the main thread, where ExceptionNotifier re-reads the task by id from the
            // same manager and acts only if it has an error.
            mainHandler.post(new ExceptionNotifier(this, service, id));
        }
    }
}
