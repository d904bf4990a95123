/*
 * Keeps the app's downloads and uploads on top of BaseTransferManager. Each new task is first
 * stored through TransferDao, and its TransferTaskHandle is bound to that row; the task is then
 * added to the base manager. Call init before adding or restoring tasks, then call
 * cleanInvalidRecords to rebuild tasks from the stored rows. The base manager's start, stop and
 * completion callbacks attach, close or hand off a LogCollector per request and notify the
 * listeners. On completion a CompletionRecord is written, and for uploads the file's MD5 goes into
 * UploadedPicDb. Task creation locks on the base tasks collection, and listener access locks on
 * the listener set itself.
 */
package com.cn21.ecloud.transfer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cn21.sdk.transfer.BaseTransferManager;
import com.cn21.transfer.TaskInfo2;
import com.cn21.common.transfer.TransferTask;
import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.cache.dao2.UploadedPicDb;
import com.cn21.ecloud.logging.LogCollector;
import com.cn21.ecloud.logging.LogCollectorUtils;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.transfer.db.CompletionRecord;
import com.cn21.ecloud.transfer.db.TransferRecord;
import com.cn21.ecloud.transfer.db.TransferTaskHandle;
import com.cn21.ecloud.transfer.db.dao.CompletionDao;
import com.cn21.ecloud.transfer.db.dao.TransferDao;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.simple.eventbus.EventBus;

public class TransferManager extends BaseTransferManager {
	/**
	 * Set only by init. It is passed to download, upload and album tasks, while camera upload
	 * tasks are built without it.
	 */
	private SpaceInfo spaceInfo;
	/**
	 * Every read and write synchronizes on this set. Because it is a HashSet, adding the same
	 * listener twice returns false and that listener is still notified only once per event.
	 */
	protected HashSet<TransferListener> listeners = new HashSet<TransferListener>(2);
    protected TransferDao transferDao;
    protected CompletionDao completionDao;
    /**
     * These counters only go up, and only in onTaskCompleted: downloadCount for type 0,
     * uploadCount for types 1 and 2. Nothing shown resets them, and they are updated without a
     * lock.
     */
    public int downloadCount=0,uploadCount=0;

    /**
     * completionDao may be null, and every method that uses it checks for that first; transferDao
     * is used unchecked, so it must not be null.
     */
    public TransferManager(TransferDao transferDao, CompletionDao completionDao) {
        this.transferDao = transferDao;
        this.completionDao = completionDao;
    }
	
	/**
	 * Call this before adding or restoring tasks. Until then spaceInfo is null, and tasks built
	 * in the meantime get a null SpaceInfo. For downloads the space type then falls back to 0.
	 */
	public void init(Context context, int concurrency,String dir,SpaceInfo spaceInfo) {
		super.start(context, concurrency);
		// The download directory is set through a static on DownloadContext, so it applies to
		// every download context rather than to this manager alone.
		setStoragePath(dir);
		this.spaceInfo = spaceInfo;
	}
	
    /**
     * Rebuilds a task from every stored row through addTransferFromRecord. Rows that come back
     * with a negative id are deleted in one batch; addTransferFromRecord returns -1 when it cannot
     * parse the context or does not know the type. Listeners then get onTasksReady, which only
     * this method sends. The cursor is closed in finally even if a read throws.
     */
    public void cleanInvalidRecords() {
        TransferDao.TransferCursor cursor = transferDao.queryAll();
        try {
            ArrayList<Long> invalidRecords = new ArrayList<Long>();
            for (; cursor.hasNext();) {
                TransferRecord record = cursor.readCurrent();
                long id = addTransferFromRecord(record);
                if (id < 0) {
                    invalidRecords.add(record.recordId);
                }
            }
            if (!invalidRecords.isEmpty()) {
                // Only the count of deleted rows is logged; a return of 0 is silently ignored.
                int ret = transferDao.deleteByIds(invalidRecords);
                if (ret > 0)
                    Logger2.d("", "删除" + ret + "条无效传输任务记录");
            }

            // Notify UI ready
            synchronized (listeners) {
                for (TransferListener listener : listeners) {
                    listener.onTasksReady(this);
                }
            }
        }
        finally {
            cursor.close();
        }
    }
    
    public void setStoragePath(String path) {
        DownloadContext.setDownloadDir(path);
    }

    /**
     * Holds the tasks lock so the row insert and addTask happen as one step with respect to other
     * adders. Returns 0 without building a task when the row cannot be inserted. Otherwise it
     * returns addTask's id, and if that id is 0 or below the task is killed before it returns.
     */
    public long addDownload(long fileId, long fileSize, String md5, String destFilePath, String fileUrl, long downloadType, Long shareId, Long groupSpaceId, long corpShareId) throws IOException {
        synchronized (tasks) {
            File destFile = new File(destFilePath);
            DownloadTask task = null;

            DownloadContext context=new DownloadContext(fileId,fileSize,md5,destFilePath,downloadType,shareId,groupSpaceId);
            context.setTaskName(destFile.getName());
            context.setCorpShareId(corpShareId);
            context.setFileUrl(fileUrl);
            context.setCreateTime(new Date().getTime());
            // A corporate share id above 0 always means space type 3; otherwise the SpaceInfo's
            // space type is used, or 0 without one.
            if(corpShareId>0) {
            	context.setSpaceType(3);
			} else {
				context.setSpaceType(spaceInfo != null ? spaceInfo.getSpaceType() : 0);
			}

            // The type codes written here (0 download, 1 upload, 2 camera upload) are the ones
            // addTransferFromRecord switches on to rebuild tasks. The context is stored as JSON so
            // the task can be rebuilt from the row alone.
            TransferRecord record = transferDao.insertTransfer(destFile.getName(), 0, 0, context.toJsonContext(), md5, destFilePath, -1);
            if (record == null) {
                return 0;
            }
            // The handle ties the task to this row's recordId, which lets the task's state be
            // written back to the same record.
            TransferTaskHandle handle = new TransferTaskHandle(transferDao, record.recordId);
            task = new DownloadTask(context, handle, spaceInfo);
            task.setName(destFile.getName());

            long id = addTask(task);

            // Kill the task if it was not added
            if (id <= 0) {
                task.kill();
            }

            Logger2.d("addDownload", "Download task:" + destFile.getName() + " added. id=" + id);
            Logger2.write2File("addDownload", "Download task:" + destFile.getName() + " added. id=" + id, Logger2.LOG_FILE_NAME);
            
            return id;
        }
    }

    /**
     * A null or empty fileName falls back to the last path segment, so "/sdcard/a.jpg" becomes
     * "a.jpg". The stored row's name is always the source file's name, and a custom fileName
     * appears only in the context.
     */
    public long addUpload(long catId, String srcFilePath, String fileName, long corpShareId) throws IOException {
        if (fileName == null || fileName.length() == 0)
            fileName = new File(srcFilePath).getName();
        synchronized (tasks) {
            File srcFile = new File(srcFilePath);

            UploadContext2 context=new UploadContext2(catId,null,srcFilePath,fileName);
            context.setTaskName(fileName);
            context.setCorpShareId(corpShareId);
            context.setCreateTime(new Date().getTime());
            //上传的类型
            if(corpShareId>0) {
            	context.setSpaceType(3);
			} else {
				// Uploads outside a corporate share are always space type 2, whatever the
				// SpaceInfo's space type.
				context.setSpaceType(2);
			}
            // The category id is stored in the row's last column; downloads and camera uploads put
            // -1 there instead.
            TransferRecord record = transferDao.insertTransfer(srcFile.getName(), 1, 0, context.toJson(), "", srcFilePath, catId);

            // Starts at 0, so a failed insert returns 0 with no task built, the same result
            // addDownload gives.
            long id = 0;
            if (record != null) {
                TransferTaskHandle handle = new TransferTaskHandle(transferDao, record.recordId);
                // SpaceInfo is still passed even though the space type was already fixed above.
                UploadTask task = new UploadTask(context, handle, spaceInfo);
                id = addTask(task);

                // Kill the task if it was not added
                if (id <= 0) {
                    task.kill();
                }

                Logger2.d("addUpload", "Upload task:" + srcFile.getName() + " added. id=" + id);
                Logger2.write2File("addUpload", "Upload task:" + srcFile.getName() + " added. id=" + id, Logger2.LOG_FILE_NAME);
            }
            
            return id;
        }    	
    }

    public long addCameraUpload(String srcFilePath, String fileName) throws IOException {
        if (fileName == null || fileName.length() == 0)
            fileName = new File(srcFilePath).getName();
        synchronized (tasks) {
            File srcFile = new File(srcFilePath);

            // Camera uploads use category 0, type 2 in the store, and get no SpaceInfo.
            UploadContext context = new UploadContext(0, null, srcFilePath, fileName);
            context.setTaskName(fileName);
            context.setCreateTime(new Date().getTime());
            // Type 2 is what makes addTransferFromRecord rebuild this row as a CameraUploadTask
            // rather than a regular upload.
            TransferRecord record = transferDao.insertTransfer(srcFile.getName(), 2, 0, context.toJson(), "", srcFilePath, -1);
            if (record == null) {
                return 0;
            }
            TransferTaskHandle handle = new TransferTaskHandle(transferDao, record.recordId);
            CameraUploadTask task = new CameraUploadTask(context, handle);
            long id = addTask(task);

            // Kill the task if it was not added
            if (id <= 0) {
                task.kill();
            }

            Logger2.d("addCameraUpload", "Upload task:" + srcFile.getName() + " added. id=" + id);
            Logger2.write2File("addCameraUpload", "Upload task:" + srcFile.getName() + " added. id=" + id, Logger2.LOG_FILE_NAME);

            return id;
        }
    }

    /**
     * Stored with the same type 1 as a regular upload, with no corporate share id or space type
     * set. Only the albumId inside the context tells the two apart when the task is restored.
     */
    public long addAlbumUpload(long albumId, long catId, String srcFilePath, String fileName) throws IOException {
        if (fileName == null || fileName.length() == 0)
            fileName = new File(srcFilePath).getName();
        synchronized (tasks) {
            File srcFile = new File(srcFilePath);

            UploadContext2 context = new UploadContext2(catId, null, srcFilePath, fileName);
            context.setTaskName(fileName);
            // On restore, only an albumId above 0 brings the task back as an AlbumUploadTask; with
            // 0 it returns as a plain UploadTask.
            context.setAlbumId(albumId);
            context.setCreateTime(new Date().getTime());
            TransferRecord record = transferDao.insertTransfer(srcFile.getName(), 1, 0, context.toJson(), "", srcFilePath, catId);

            long id = 0;
            if (record != null) {
                TransferTaskHandle handle = new TransferTaskHandle(transferDao, record.recordId);
                AlbumUploadTask task = new AlbumUploadTask(context, handle, spaceInfo);
                id = addTask(task);

                // Kill the task if it was not added
                if (id <= 0) {
                    task.kill();
                }

                Logger2.d("addAlbumUpload", "Upload task:" + srcFile.getName() + " added. id=" + id);
                Logger2.write2File("addAlbumUpload", "Upload task:" + srcFile.getName() + " added. id=" + id, Logger2.LOG_FILE_NAME);
            }

            return id;
        }
    }
    
    /**
     * Builds a task from the handle alone, so its context is read back from the stored row.
     * Returns addTask's id, or -1 when the context fails to parse (an IOException, logged) or the
     * type is not 0, 1 or 2.
     */
    public long addTransferFromRecord(TransferRecord record) {
        TransferTask task = null;

        // 0: 下载, 1: 上传, 2: 相机上传
        switch (record.transferType) {
            case 0:
                try {
                    TransferTaskHandle handle = new TransferTaskHandle(transferDao, record.recordId);
                    task = new DownloadTask(handle, spaceInfo);
                }
                catch (IOException e) {
                    Logger2.w("addTransferFromRecord", "Failed to parse downlaod task context!", e);
                }
                break;
            case 1:
                try {
                    TransferTaskHandle handle = new TransferTaskHandle(transferDao, record.recordId);
                    task = new UploadTask(handle, spaceInfo);
                    // An UploadTask is built first only to read the albumId from its context, and
                    // is replaced when the album id is positive. The cast assumes every type 1 row
                    // holds an UploadContext2.
                    if (((UploadContext2)task.getItem()).getAlbumId() > 0) {
                        task = new AlbumUploadTask(handle, spaceInfo);
                    }
                }
                catch (IOException e) {
                    Logger2.w("addTransferFromRecord", "Failed to parse downlaod task context!", e);
                }
                break;
            case 2:
                try {
                    TransferTaskHandle handle = new TransferTaskHandle(transferDao, record.recordId);
                    task = new CameraUploadTask(handle);
                }
                catch (IOException e) {
                    Logger2.w("addTransferFromRecord", "Failed to parse camera upload task context!", e);
                }
                break;
            default:
                break;
        }

        long id = 0;
        if (task != null) {
            id = addTask(task);
            Logger2.d("addTransferFromRecord", "Transfer Task:" + record.taskName + " id:" + id + " Added");
        }
        else {
            Logger2.w("", "Transfer record " + record.recordId + " invalid! context:" + record.contextString);
            id = -1;
        }

        return id;
    }

    /**
     * Returns true only if the listener was not already registered.
     */
    public boolean addListener(TransferListener listener) {
    	synchronized (listeners) {
    		return listeners.add(listener);
		}
    }
    
    /**
     * Returns true only if the listener was registered.
     */
    public boolean removeListener(TransferListener listener) {
    	synchronized (listeners) {
    		return listeners.remove(listener);
    	}
    }

    /**
     * The order is: release the log collector, gather the type-specific fields, notify listeners,
     * remove the task, kill its request if it completed, then write the completion record. The
     * TaskInfo2 snapshot is built before removeTask, so listeners still see the entry's state,
     * item and error.
     */
    @Override
    protected void onTaskCompleted(TaskEntry task) {
        super.onTaskCompleted(task);

        // 关闭日志记录器
        LogCollector collector = task.request.getLogCollector();
        if (null != collector) {
            collector.close();
            collector.clean();
        }
        // The collector is taken off the request so the closed one is not reused or closed again
        // by a later callback.
        task.request.setLogCollector(null);
        
    	//收集完成任务的信息, 用于保存至数据库
        long fileId = 0;
        String fileUrl = "";
        String fileName = "";
        String filePath = "";
    	switch (task.type) {
        case 0:
        	fileName = ((DownloadContext)task.item).getTaskName();
        	filePath = ((DownloadContext)task.item).getDestFilePath();
        	Logger2.d("ECloudTransferManager", "localFilePath:" + filePath);

            // get file type
            int fileType = FileUtil.getFileType(fileName);
            
        	try {
                // Only file type 1 triggers a media-scanner broadcast for the saved file.
                if (fileType == 1) {
                    // 发广播通知媒体库刷新相册
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(filePath)));
                    ApplicationEx.application.sendBroadcast(intent);
                }
	        	// fileUrl actually holds the serialized context JSON, and that is what is stored
	        	// in the completion record's url column. If serialization throws, it stays "".
	        	fileUrl = ((DownloadContext)task.item).toJsonContext();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    	// Read outside the try, so the file id is recorded even when serialization failed.
	    	fileId = ((DownloadContext)task.item).getFileId();
	    	downloadCount++;
            break;
        case 1:
        	filePath = ((UploadContext2)task.item).getLocalFilePath();
        	try {
				fileUrl = ((UploadContext2)task.item).toJson();
                // The event is posted only after toJson succeeds; if it throws, subscribers to
                // "fileUploadComplete" get nothing for this task.
                EventBus.getDefault().post(task.item,"fileUploadComplete");
			} catch (IOException e) {
				e.printStackTrace();
			}
        	fileId = ((UploadContext2)task.item).getUploadFinalFileId();
        	uploadCount++;
            break;
        case 2:
        	UploadContext context = (UploadContext)task.item;
        	filePath = context.getLocalFilePath();
        	try {
				fileUrl = context.toJson();
                EventBus.getDefault().post(task.item,"fileUploadComplete");
			} catch (IOException e) {
				e.printStackTrace();
			}
        	// A camera upload context reports its file id through getFinalFileId, while type 1
        	// uses getUploadFinalFileId.
        	fileId = context.getFinalFileId();

            uploadCount++;
            break;
        default:
            break;
        }
        Logger2.d("handleTaskComplete", "Transfer task:" + task.name + " completed");
    	Logger2.write2File("handleTaskComplete", "Transfer task:" + task.name + " completed", Logger2.LOG_FILE_NAME);

        TaskInfo2 info = new TaskInfo2(task.id, task.state, task.name, task.item, task.error, task.waitReason);
        synchronized (listeners) {
            for (TransferListener listener : listeners) {
                listener.onTaskCompleted(this, info);
            }
        }

    	// 删除已完成任务
    	removeTask(task.id);
    	
    	// 终止已完成的任务
    	if (task.isCompleted()) {
            // The request is killed only when the entry reports completion; otherwise removeTask
            // alone drops it.
            task.request.kill();
        }
        
        if (completionDao != null) {
            // Uses the item's own type and content length, so types 0, 1 and 2 land in the same
            // table and can be told apart by type later.
            CompletionRecord completionRecord = completionDao.insertCompletion(info.name, info.item.getType(), filePath, fileUrl, info.item.getContentLength(), fileId);
            if (completionRecord != null) {
                // 上传结束, 记录已上传图片
                if ((task.type == 1 || task.type == 2) && FileUtil.isFileExists(completionRecord.localFilePath)) {
                    UploadedPicDb.getInstance().open();
                    byte[] md5 = Md5Util.md5(new File(completionRecord.localFilePath));
                    // A null or empty digest skips the entry rather than storing an empty hash.
                    if (md5 != null && md5.length > 0) {
                        UploadedPicDb.getInstance().addUploadedPic(completionRecord.localFilePath, Md5Util.toHexString(md5), completionRecord.completeTime);
                    }
                }
            }
        }
    }

    @Override
    protected void onTaskStarted(TaskEntry task) {
        super.onTaskStarted(task);

        // 日志类型: 2 下载, 1 上传, -1 其他
        int type = -1;
        // A collector left from an earlier run of this request is closed but not cleaned before it
        // is replaced.
        LogCollector collector = task.request.getLogCollector();
        if (null != collector) {
            collector.close();
        }

        switch (task.type) {
            case 0:
                type = 2;
                break;

            case 1:
            case 2:
                type = 1;
                break;

            default:
                break;
        }

        // A new collector is attached on every start, so each run of a task logs to its own
        // collector.
        task.request.setLogCollector(LogCollectorUtils.createCollector(type));
        Logger2.d("transferLoop", "Transfer task:" + task.name + " start now");
        
    	synchronized (listeners) {
	        for (TransferListener listener : listeners) {
	        	listener.onTaskStarted(this, task.id);
	        }
    	}
    }

    @Override
    protected void onTaskUnfinished(TaskEntry task) {
        super.onTaskUnfinished(task);

        // The collector is taken off the request before it is used, so a later start or
        // completion does not close it again. A failed task hands the collector, possibly null,
        // to harvest with its error; any other stop just closes and cleans it.
        LogCollector collector = task.request.getLogCollector();
        task.request.setLogCollector(null);
        if (task.isError()) {
            LogCollectorUtils.harvest(collector, task.error);
        }
        else if (null != collector) {
            collector.close();
            collector.clean();
        }
        
    	synchronized (listeners) {
	        for (TransferListener listener : listeners) {
	        	listener.onTaskStopped(this, task.id);
	        }
    	}
    	Logger2.d("transferLoop", "Transfer task:" + task.name + " stopped");
    	// The message is null-safe, while the full stack trace below is written only when an error
    	// exists.
    	Logger2.write2File("handleEndOfTaskRunning", "Transfer task:" + task.name + " stopped with exception: " + (task.error == null ? "null" : task.error.getMessage()), Logger2.LOG_FILE_NAME);
    	
    	// 将错误堆栈追加到日志文件
    	if (task.error != null) {
    		// The path is joined to the file name by plain concatenation, so the log directory
    		// must end with a separator.
    		String path = StorageManager2.getInstance().getLogDir();
            FileOutputStream outputStream = null;
            try {
                // Opened in append mode, so each stop adds to the shared log file rather than
                // overwriting it. Open or write failures are only printed, and the stream is
                // closed in finally whether or not writing worked.
                outputStream = new FileOutputStream(path + Logger2.LOG_FILE_NAME, true);
            	task.error.printStackTrace(new PrintStream(outputStream));
            } catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (outputStream != null)
						outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
    	}
    }

    @Override
    protected void onTaskAdded(TaskEntry task) {
        super.onTaskAdded(task);

        synchronized (listeners) {
            for (TransferListener listener : listeners) {
                listener.onTaskAdded(this, task.id);
            }
        }
    }

    @Override
    protected void onTaskRemoved(TaskEntry task) {
        super.onTaskRemoved(task);

        // Listeners get a snapshot instead of the live entry, taken after the base class has
        // handled the removal.
        TaskInfo2 info = new TaskInfo2(task.id, task.state, task.name, task.item, task.error, task.waitReason);
        synchronized (listeners) {
            for (TransferListener listener : listeners) {
                listener.onTaskRemoved(this, info);
            }
        }
    }

    @Override
    public void shutdown() {
    	super.shutdown();
    	synchronized (listeners) {
    		// The listeners are cleared after the base shutdown, so callbacks that finish during
    		// shutdown can still reach them. Any listener must be registered again to hear from a
    		// later run.
    		listeners.clear();
		}
    }

    /**
     * Returns an empty list when there is no completion DAO or the cursor is null. If a read
     * throws partway, the records read so far are returned and the cursor is still closed.
     */
    public List<CompletionRecord> listCompletionRecords() {
        List<CompletionRecord> recordList = new ArrayList<CompletionRecord>();
        if (completionDao != null) {
            CompletionDao.CompletionCursor cursor = completionDao.queryAll();
            if (cursor != null) {
                try {
                    while (cursor.hasNext()) {
                        CompletionRecord record = cursor.readCurrent();
                        recordList.add(record);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                finally {
                    cursor.close();
                }
            }
        }

        return recordList;
    }

    public int deleteRecords(List<Long> matchList) {
        if (completionDao == null) {
            return 0;
        }
        else {
            // Returns the DAO's count of deleted rows, or 0 above when there is no DAO.
            return completionDao.deleteCompletions(matchList);
        }
    }

    /**
     * Keeps, in their original order, the files that have a completion record matching their id,
     * name and type 0, which is the download type. Each file costs one lookup, and without a DAO
     * the result is empty.
     */
    public List<com.cn21.ecloud.analysis.bean.File> filterCachedFiles(List<com.cn21.ecloud.analysis.bean.File> fileList) {
        List<com.cn21.ecloud.analysis.bean.File> resultList = new ArrayList<com.cn21.ecloud.analysis.bean.File>();
        if (completionDao != null) {
            for (int i = 0, size = fileList.size(); i < size; i++) {
                com.cn21.ecloud.analysis.bean.File f = fileList.get(i);
                //判断缓存表中是否有该文件
                if (completionDao.findCompletion(f._id, f._name, 0) != null) {
                    resultList.add(f);
                }
            }
        }
        
        return resultList;
    }
    
    public void refreshCompletions(List<com.cn21.ecloud.analysis.bean.File> fileList){
    	if(completionDao != null){
    		// Type 0 limits the refresh to completed downloads, matching filterCachedFiles.
    		completionDao.refreshCompletions(fileList,0);
    	}
    }

    /**
     * Each callback runs while the listener set is locked, on whichever thread fires the manager
     * callback. A listener must not add or remove listeners from inside a callback, because the
     * HashSet iteration would then throw.
     */
    public interface TransferListener {
        void onTasksReady(BaseTransferManager mgr);
        void onTaskCompleted(BaseTransferManager mgr, TaskInfo2 ti);
        void onTaskAdded(BaseTransferManager mgr, long taskId);
    	void onTaskRemoved(BaseTransferManager mgr, TaskInfo2 ti);
    	void onTaskStarted(BaseTransferManager mgr, long taskId);
        void onTaskStopped(BaseTransferManager mgr, long taskId);
    }

    /**
     * Kinds of completed transfer that can be cleared by type.
     */
    public enum TaskType {
        DOWNLOAD
    }
}
