/*
 * Downloads one cloud file into a temporary file, checks it, then moves it to its destination.
 * Progress is saved through a TransferTaskHandle so the download can resume. A task starts from a
 * fresh DownloadContext, or reloads the saved JSON context from the handle. doTask checks the
 * sessions and picks a URL service and a stream service by space type. It resumes from the temp
 * file's current length, streams the remaining bytes, checks the length and MD5, and renames the
 * file into place; the services are released in finally. cancel aborts those services under the
 * same lock that doTask uses to create them, and kill destroys the context and deletes the saved
 * record.
 */
package com.cn21.ecloud.transfer;

import com.cn21.ecloud.transfer.db.TransferTaskHandle;
import com.cn21.ecloud.netapi.download.CorpDownloader;
import com.cn21.ecloud.netapi.download.CorpNetService;
import com.cn21.ecloud.netapi.download.CorpShareDownloader;
import com.cn21.ecloud.netapi.download.CloudApiImpl;
import com.cn21.ecloud.netapi.download.FamilyDownloader;
import com.cn21.ecloud.netapi.download.FamilyDownloader2;
import com.cn21.ecloud.netapi.download.HttpDownloader;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.DownloadService2;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.ServicePool;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.service.TrafficStats2;
import com.cn21.ecloud.transfer.exception.TransferIOException;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.Md5Helper;
import com.cn21.base.log.Logger2;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.transfer.TransferItem;
import com.cn21.common.transfer.TransferTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

/**
 * 下载任务实例
 */
public final class DownloadTask extends TransferTask {
	
	/**
	 * Shared with ProgressListener, which updates the resume point on every callback.
	 */
	private DownloadContext context;
	private TransferTaskHandle serializer;
	
	private SpaceInfo spaceInfo;
	
	private PlatformService fileDownloader;
	private DownloadService2 streamDownloader;
	
	/**
	 * Only the change since the last call is sent to the traffic counter. This field is kept per
	 * task, not per attempt.
	 */
	private long lastReportedBytes = 0;
	
	public DownloadTask(TransferTaskHandle handle, SpaceInfo spaceInfo) throws IOException {
		serializer = handle;
		this.spaceInfo = spaceInfo;
		if (serializer == null) {
			throw new NotSerializableException("No serializer for this context!");
		}
		
		String ctxStr = serializer.getContextString();
		if (ctxStr == null) {
			throw new IOException("No task context found");
		}
		context = new DownloadContext(ctxStr);
		// The key joins the file id and destination, so file 42 saved to /a/b.txt gives
		// "42|/a/b.txt".
		taskKey = buildTaskKey(context.getFileId(), context.getDestFilePath());
	}
	
	public DownloadTask(final DownloadContext ctx, final TransferTaskHandle handle, SpaceInfo spaceInfo) {
		taskKey = buildTaskKey(ctx.getFileId(), ctx.getDestFilePath());
		context = ctx;
		serializer = handle;
		
		this.spaceInfo = spaceInfo;
	}
	
	private static String buildTaskKey(long fileId, String destFilePath) {
		return "" + fileId + "|" + destFilePath;
	}
	
	@Override
    public void cancel() {
        // This lock matches the block in doTask that assigns the services. Either cancel sees
        // those services and aborts them, or it runs first and doTask then finds isCancelled.
        synchronized (this) {
            super.cancel();
            if (fileDownloader != null) {
                fileDownloader.abortService();
            }
            if(streamDownloader != null) {
            	streamDownloader.abortService();
            }
        }
    }
	
	@Override
	protected void doTask() throws CancellationException, ECloudResponseException, IOException {
		ApiSession session = SessionHolder.getInstance().getSession();
		if (session == null) {
			// Code 9 is used for each missing-session case, so callers can treat all of them
			// alike.
			throw new ECloudResponseException(9, "Session not available!");
		}
		
		if(spaceInfo.isPersonalSpace()) {
			Session familySession = FamilyManager.getInstance().getSession();
			
			if (familySession == null || !familySession.isAvailable()) {
				throw new ECloudResponseException(9, "Family Session not available!");
			}
		}
		
		if(spaceInfo.isCorpSpace() || spaceInfo.isCoshareSpace()) {
			com.cn21.sdk.corp.netapi.Session corpSession = CorpManager.getInstance().getSession();
			
			if (corpSession == null || !corpSession.isAvailable()) {
				throw new ECloudResponseException(9, "Corp Session not available!");
			}
		}
		
		try {
			synchronized (this) {
				if (isCancelled()) {
					throw new CancellationException();
				}
				
				// Pooled services are used for the none space, family SDK services for the
				// personal space, and corporate SDK services for the corp and coshare spaces.
				if(spaceInfo.isNoneSpace()){
					fileDownloader = ServicePool.getInstance().acquirePlatformService(session);
					streamDownloader = ServicePool.getInstance().acquireDownloadService(session);
				} else if(spaceInfo.isPersonalSpace()){
					Session familySession = FamilyManager.getInstance().getSession();
					fileDownloader = new FamilyDownloader2(familySession);
					streamDownloader = new FamilyDownloader(familySession);
				} else if(spaceInfo.isCorpSpace() || spaceInfo.isCoshareSpace()) {
					com.cn21.sdk.corp.netapi.Session corpSession = CorpManager.getInstance().getSession();
					
					// The collaboration id is copied into spaceInfo before the corporate services
					// are built from it.
					spaceInfo.coshareId = context.getCorpShareId();
					if(context.getCorpShareId() > 0) {
						fileDownloader = new CorpShareDownloader(corpSession,spaceInfo);
					} else {
						fileDownloader = new CorpNetService(corpSession,spaceInfo);
					}
					streamDownloader = new CorpDownloader(corpSession,spaceInfo);
				}
				
			}
			
			fileDownloader.setDebugLog(getLogCollector());
			streamDownloader.setDebugLog(getLogCollector());
			
			fileDownloader.setUrlRecorder(getHttpContext());
			streamDownloader.setUrlRecorder(getHttpContext());
			
			
			long fileId = 0;
			long resumePoint = 0;
			long fileSize = 0;
			String destFilePath = null;
			long downloadType = 0;
			Long shareId = null;
			Long groupSpaceId = null;
			
			File tempFile = null;
			boolean append = true;
			String expectedMd5 = "";
			
			// The context is read under its own lock. mbCancelled is also set when kill has
			// already destroyed the context, so that case ends as a cancellation.
			synchronized (context) {
				if (isCancelled() || context.isDestroyed()) {
                    mbCancelled = true;
                    throw new CancellationException();
                }
				
				// prepare makes sure the temp file exists before its length is read.
				context.prepare();
				fileId = context.getFileId();
				resumePoint = context.getResumePoint();
				fileSize = context.getContentLength();
				destFilePath = context.getDestFilePath();
				downloadType = context.getDownloadType(); 
				// Only type 1 passes shareId and only type 2 passes groupSpaceId. Every other type
				// passes both as null.
				if (downloadType == 1) {
					shareId = context.getShareId();
				} else if (downloadType == 2) {
					groupSpaceId = context.getGroupSpaceId();
				}
				
				tempFile = new File(context.getTempFilePath());
				expectedMd5 = context.getMd5();
				// The real file length wins over the saved point, which is written only every 100
				// KB and can lag behind. A mismatch is just logged.
				resumePoint = tempFile.length();
				if (resumePoint != context.getResumePoint()) {
					Logger2.w("Download", "Last downloaded size not match current file length! last=" + context.getResumePoint() + " current=" + resumePoint);
				}
			}
			
			Logger2.d(getClass().getSimpleName(), ""+fileId +"");
			String downloadUrl = fileDownloader.getDownloadUrl(fileId, downloadType, shareId, groupSpaceId,false,"1");
			
			OutputStream stream = null;
			try {
				// With 1200 bytes on disk for a 1000-byte file, the download restarts at 0 and the
				// file is truncated because append is false.
				if (resumePoint > fileSize) {
					resumePoint = 0;
					append = false;
				}
				// With a 1000-byte file and 400 bytes on disk, 600 bytes are requested from offset
				// 400. With 1000 bytes on disk, no request is made and the file goes straight to
				// checking.
				if ((fileSize - resumePoint) > 0) {
					stream = new FileOutputStream(tempFile, append);
					streamDownloader.download(downloadUrl, resumePoint, fileSize-resumePoint,stream,new ProgressListener());
					stream.flush();
				}
			} finally {
				if (stream != null) {
					stream.close();
				}
			}
			

			// Deleting the temp file on a length or checksum mismatch makes the next attempt start
			// from zero.
			if (fileSize != tempFile.length()) {
				tempFile.delete();
				throw new TransferIOException("");
			}
			
			Logger2.d(getClass().getSimpleName(), "准备计算文件HASH");
			String fileMd5 = new Md5Helper().getFileMD5String(tempFile);
			// The comparison ignores case. A null expected checksum also fails it.
			if (!fileMd5.equalsIgnoreCase(expectedMd5)) {
				tempFile.delete();
				throw new TransferIOException("");
			}
			
			// move file to final path
			Logger2.d(getClass().getSimpleName(), "移动文件到最终完成文件路径");
			File destFile = new File(destFilePath);
			if (destFile.exists()) {
				// The new name is also written back into the context's destination path.
				destFile = makeUniqueFile(destFile, context);
			}
			
			//如果父目录不存在，则创建父目录
			File parentDir = destFile.getParentFile();
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}
			
			// renameTo reports failure by returning false, not by throwing. The temp file then
			// stays where it is.
			if (!tempFile.renameTo(destFile)) {
				throw new IOException("Failed to move file to dest path!");
			}
			
		} finally {
			// Pooled services go back to the pool and family services are released. Every service
			// is detached and set to null under the task lock, so cancel never aborts a service
			// that has been released.
			synchronized (this) {
				if (fileDownloader != null) {
					if (fileDownloader instanceof CloudApiImpl) {
						ServicePool.getInstance().releasePlatformService(fileDownloader);
					} else if (fileDownloader instanceof FamilyDownloader2) {
						((FamilyDownloader2)fileDownloader).release();
					}
					fileDownloader.setDebugLog(null);
					fileDownloader.setUrlRecorder(null);
					fileDownloader = null;
				}
				if (streamDownloader != null) {
					if (streamDownloader instanceof HttpDownloader) {
						ServicePool.getInstance().releaseDownloadService(streamDownloader);
					} else if (streamDownloader instanceof FamilyDownloader) {
						((FamilyDownloader)streamDownloader).release();
					}
					streamDownloader.setDebugLog(null);
					streamDownloader.setUrlRecorder(null);
					streamDownloader = null;
				}
			}
		}
	}
	
	@Override
    public String getName() {
        return context.getTaskName();
    }
	
	public void setName(String name) {
        context.setTaskName(name);
    }

	@Override
	public boolean checkResumable() throws IOException {
		return super.checkResumable();
	}
	
	@Override
	public void kill() {
		// Runs only once. Destroying the context deletes the temp file, and a running doTask sees
		// isDestroyed at its next check; after that, the saved record is removed.
		if (!isKilled()) {
			super.kill();
			
			try {
				// self-kill
				context.destroy();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if (serializer != null) {
				serializer.delete();
			}
		}
	}
	
	
	class ProgressListener implements DownloadService2.DownloadListener2 {
		
		/**
		 * Starts at 0 for each doTask attempt, because a new listener is created for each download
		 * call.
		 */
		private long lastSavedBytes = 0;

		@Override
		public void onStart(DownloadService2 downloadService) {
		}

		@Override
		public void onProgress(DownloadService2 downloadService, long bytesCompleted, long bytesTotal) {
			
			Logger2.d("Download","completedBytes = "+ bytesCompleted);
			recordProgress(bytesCompleted);
			
			// The context is saved once 102400 bytes have passed since the last save, or at full
			// length. Callbacks at 50 KB and then 120 KB therefore save only at 120 KB.
			context.setResumePoint(bytesCompleted);
			//记录上次下载记录，超过多少才进行写入context，每次写入context有磁盘读写操作，比较耗时
			if (bytesCompleted - lastSavedBytes >= 100*1024 || 
					bytesCompleted == context.getContentLength()) {
				lastSavedBytes = bytesCompleted;
				try {
					serializer.setContextString(context.toJsonContext());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bytesCompleted == context.getContentLength()) {
				serializer.setLastState(4);
			}
		}
	
	}
	
	@Override
	public TransferItem getTaskContext() {
		return context;
	}
	
	/**
	 * Calls with 300 and then 500 add 200 bytes to the traffic counter on the second call.
	 */
	private void recordProgress(long currentSize) {
		TrafficStats2.getInstance().addDownloadBytes(currentSize - lastReportedBytes);
		lastReportedBytes = currentSize;
	}
	
	/**
	 * Builds the new name from the task name, not from destFile, and puts a formatted time before
	 * the last extension. "report.pdf" becomes "report(<time>).pdf", and a name with no dot gets
	 * the time appended. Parts are joined with "/".
	 */
	private File makeUniqueFile(File destFile, DownloadContext ctx) {
		File resultFile = null;
		String uniqueFilePath = null;
		StringBuilder builder = new StringBuilder();
		
		String path = destFile.getParent();
		String fileName = new File(ctx.getTaskName()).getName();
		int textStartIdx = fileName.lastIndexOf('.');
		builder.append(fileName);
		String suffix = "";
		if (textStartIdx < 0) {
			suffix = "(" + DateUtils.formatNow("") + ")";
			builder.append(suffix);
			uniqueFilePath = path + "/" + builder.toString();
		} else {
			String fileNameWithoutExt = fileName.substring(0, textStartIdx);
			String ext = fileName.substring(textStartIdx, fileName.length());
			suffix = fileNameWithoutExt + "(" + DateUtils.formatNow("") + ")" + ext;
			uniqueFilePath = path + "/" + suffix;
		}
		
		ctx.setDestFilePath(uniqueFilePath);
		resultFile = new File(uniqueFilePath);
		
		return resultFile;
	}
	
}
