/*
 * Uploads one local file to the space described by SpaceInfo and keeps its UploadContext2 as JSON
 * in a TransferTaskHandle, from which a task can be rebuilt. doTask checks the needed sessions and
 * picks a platform service and an uploader for the space type. It then computes and saves a
 * missing MD5, obtains a server upload id when none is stored, and transfers the file with
 * UploadProgressListener2 reporting progress. cancel aborts whatever services doTask currently
 * holds. Both methods lock the task.
 */
package com.cn21.ecloud.transfer;

import android.content.ContentValues;

import com.cn21.base.log.Logger2;
import com.cn21.common.transfer.BaseTask;
import com.cn21.common.task.TaskContext;
import com.cn21.ecloud.base.AppConstants;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.ServicePool;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.UploadService2;
import com.cn21.ecloud.netapi.download.CloudApiImpl;
import com.cn21.ecloud.netapi.download.CorpNetService;
import com.cn21.ecloud.netapi.download.CorpShareDownloader;
import com.cn21.ecloud.netapi.download.CorpUploadServiceAgent;
import com.cn21.ecloud.netapi.download.FamilyDownloader2;
import com.cn21.ecloud.netapi.download.FamilyUploadService;
import com.cn21.ecloud.netapi.download.UploadServiceAgent2;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.service.TrafficStats2;
import com.cn21.ecloud.transfer.db.TransferTaskHandle;
import com.cn21.ecloud.utils.Md5Helper;
import com.cn21.sdk.family.netapi.Session;

import java.io.File;
import java.io.IOException;
import java.io.NotSerializableException;
import java.util.concurrent.CancellationException;

public class UploadTask extends BaseTask {
	private PlatformService uploadService;
	private UploadService2 fileUploader;
	private long lastProgressBytes = 0;
	
	UploadContext2 context;
	TransferTaskHandle serializer;
	private SpaceInfo spaceInfo;
	
	/**
	 * Rebuilds a task from the JSON stored in the handle. A null handle throws
	 * NotSerializableException, a handle with no JSON throws IOException, and a malformed string
	 * fails inside UploadContext2.
	 */
	public UploadTask(TransferTaskHandle handle, SpaceInfo spaceInfo)
			throws IOException {
		serializer = handle;
		this.spaceInfo = spaceInfo != null ? spaceInfo.copy() : null;
		if (null == serializer) {
			IOException e = new NotSerializableException(
					"No serializer for this context!");
			throw e;
		}
		String json = serializer.getContextString();
		if (null == json) {
			IOException e = new IOException("No task context found");
			throw e;
		}
		context = new UploadContext2(json);
		taskKey = buildTaskKey(context.getParentId(), context.getNewFileName());
	}

	public UploadTask(UploadContext2 context2, TransferTaskHandle handle, SpaceInfo spaceInfo) {
		context = context2;
		taskKey = buildTaskKey(context.getParentId(), context.getNewFileName());
		
		serializer = handle;
		this.spaceInfo = spaceInfo != null ? spaceInfo.copy() : null;
	}

	private static String buildTaskKey(long parentId, String fileName) {
		// The key joins the folder id and the upload name, e.g. parentId 123 and "b.jpg" give
		// "ul_123_b.jpg". Two uploads of the same name into one folder get the same key.
		return "ul_" + parentId + "_" + fileName;
	}

	@Override
	protected void onReset() {
		super.onReset();
		// Clearing the upload id makes the next doTask call initUpload again instead of continuing
		// the old server upload.
		if (null != context) {
			context.setUploadId(null);
		}
	}

	@Override
	protected void doTask() throws CancellationException,
			ECloudResponseException, IOException {
		// 检查Session对象
		ApiSession session = SessionHolder.getInstance().getSession();
		// Code 9 is thrown for any missing session. The main session is checked for every space,
		// the family session for personal space, and the corp session for corp and coshare spaces.
		if (session == null) {
			throw new ECloudResponseException(
					9,
					"Session not available!");
		} 
		if(spaceInfo.isPersonalSpace()) {
			Session familySession = FamilyManager.getInstance().getSession();
			if(null == familySession || !familySession.isAvailable()){
				throw new ECloudResponseException(
						9,
						"Family Session not available!");
			}
		}
		if(spaceInfo.isCorpSpace() || spaceInfo.isCoshareSpace()) {
			com.cn21.sdk.corp.netapi.Session corpsession = CorpManager.getInstance().getSession();
			if(null == corpsession || !corpsession.isAvailable()){
				throw new ECloudResponseException(
						9,
						"Corp Session not available!");
			}
		}
		
		try {
		// Services are assigned under the task lock, so cancel either sees none yet or aborts the
		// ones assigned here. The cancel check inside the lock keeps a cancelled task from
		// acquiring services.
		synchronized (this) {
			if (isCancelled())
				throw new CancellationException();
			if(spaceInfo.isNoneSpace()) { // 默认会话
				uploadService = ServicePool.getInstance().acquirePlatformService(session);
				fileUploader = ServicePool.getInstance().acquireUploadService(session);
			} else if(spaceInfo.isPersonalSpace()) {
				Session familySession = FamilyManager.getInstance().getSession();
				uploadService = new FamilyDownloader2(familySession);
				fileUploader = new FamilyUploadService(familySession);
			} else if(spaceInfo.isCorpSpace() || spaceInfo.isCoshareSpace()) {
				com.cn21.sdk.corp.netapi.Session corpSession = CorpManager.getInstance().getSession();
				// For corp and coshare spaces, the share id and space type come from the context,
				// and space type 3 selects CorpShareDownloader as the platform service.
				spaceInfo.coshareId = context.getCorpShareId();
				spaceInfo.setSpaceType(context.getSpaceType());
				if(context.getSpaceType() == 3) {
					uploadService = new CorpShareDownloader(corpSession, spaceInfo);
				}else {
					uploadService = new CorpNetService(corpSession, spaceInfo);
				}
				fileUploader = new CorpUploadServiceAgent(corpSession, spaceInfo);
				
			}
		}
		uploadService.setDebugLog(getLogCollector());
		fileUploader.setDebugLog(getLogCollector());
			uploadService.setUrlRecorder(getHttpContext());
			fileUploader.setUrlRecorder(getHttpContext());
	
			final File localFile; 
			final String md5;
			Long uploadId;
			final long parentId ;
			final String newFileName;
			
			// Takes a snapshot of the context under its lock. A task that was cancelled, or whose
			// context was destroyed by kill, stops here with mbCancelled set.
			synchronized (context) {
				if (isCancelled() || context.isDestroyed()) {
					mbCancelled = true;
					throw new CancellationException();
				}
				localFile = new File(context.getLocalFilePath());
				md5 = context.getFileMd5();
				uploadId = context.getUploadId();
				parentId = context.getParentId();
				newFileName = context.getNewFileName();
			}
	
			// By default the parent id becomes the first argument of initUpload; subclasses can
			// override resolveParentId.
			long folderId = resolveParentId(parentId, context);
	
			String fileMd5 = md5;
			// The MD5 is computed once and saved both in the context JSON and in the handle's
			// "md5" column, so a rebuilt task skips this step.
			if (fileMd5 == null || fileMd5.length() == 0) { // 没有md5时重新计算md5
				Logger2.d(getClass().getSimpleName(), "计算上传文件 " + newFileName + " HASH值");
				Md5Helper verify = new Md5Helper();
				fileMd5 = verify.getFileMD5String(localFile);
				Logger2.d(getClass().getSimpleName(), "上传文件 " + newFileName
						+ " HASH值:" + fileMd5); 
				synchronized (context) {
					if (isCancelled()) {
						mbCancelled = true;
						throw new CancellationException();
					}
	
					context.setFileMd5(fileMd5);
				}
				
				serializer.setContextString(context.toJson());
				ContentValues values = new ContentValues();
				values.put("md5", fileMd5);
				serializer.update(values);
			}
	
			if (isCancelled()) {
				throw new CancellationException();
			}
			// A null or zero upload id means no server upload exists yet. initUpload creates one
			// for the whole file length, and the id is saved at once so that a later run reuses it
			// instead of creating another.
			if (uploadId == null || uploadId.longValue() == 0) {
				Logger2.d(getClass().getSimpleName(), "在服务器创建上传临时文件");
				uploadId = uploadService.initUpload(folderId, null,
						newFileName, localFile.length(), fileMd5,
						localFile.lastModified(), localFile.getAbsolutePath(), null,
						"1", AppConstants.FILE_UPLOAD_RESUMEPOLICY_FLAG)._uploadFileId;
				synchronized (context) {
					if (isCancelled()) {
						mbCancelled = true;
						throw new CancellationException();
					}
	
					context.setUploadId(uploadId);
				}
				serializer.setContextString(context.toJson());
			}
	
			if (isCancelled()) {
				throw new CancellationException();
			}
			UploadProgressListener2 progressListener = new UploadProgressListener2(	this);
			com.cn21.ecloud.analysis.bean.File file = uploadFile(fileUploader, localFile, fileMd5,
					uploadId, context, progressListener);
	
			// On success, the server's file id and name are stored and the handle state is set to
			// 4. A failure to save at this point is printed but does not fail the task.
			if (null != file) {
				context.setUploadFinalFileId(file._id);
				context.setFinalFileName(file._name);
				try {
					serializer.setContextString(context.toJson());
					serializer.setLastState(4);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			Logger2.d(getClass().getSimpleName(), "上传文件已成功提交");
			onUploadFinished(context);
		}finally {
			// Pooled services go back to ServicePool and family services are released. Every
			// service is then detached from the log and URL recorders and nulled, so a later
			// cancel does not abort it.
			synchronized (this) {
				if (null != uploadService) {
					if (uploadService instanceof CloudApiImpl) {
						ServicePool.getInstance().releasePlatformService(uploadService);
					} else if (uploadService instanceof FamilyDownloader2) {
						((FamilyDownloader2) uploadService).release();
					}
					
					uploadService.setDebugLog(null);
					uploadService.setUrlRecorder(null);
					uploadService = null;					
				}
				
				if (null != fileUploader ) {
					if (fileUploader instanceof UploadServiceAgent2) {
						ServicePool.getInstance().releaseUploadService(fileUploader);
					} else if (fileUploader instanceof FamilyUploadService) {
						((FamilyUploadService) fileUploader).release();
					}
					
					fileUploader.setDebugLog(null);
					fileUploader.setUrlRecorder(null);
					fileUploader = null;
				}				
			}
		}
	}
	
	protected com.cn21.ecloud.analysis.bean.File uploadFile(UploadService2 fileUploader, File localFile, String fileMd5, Long uploadFileId, UploadContext2 context, UploadService2.UploadListener progressListener) throws ECloudResponseException, IOException {	
		return fileUploader.uploadFileDefault(uploadFileId.longValue(), localFile, fileMd5, progressListener);
	}

	protected void onUploadFinished(UploadContext2 context2) {
	}

	protected long resolveParentId(long parentId, UploadContext2 context) {
		return parentId;
	}

	@Override
	public void cancel() {
		// Shares the task lock with doTask's service setup and release, so it aborts only services
		// that are currently held.
		synchronized (this) {
			super.cancel();
			if (uploadService != null) {
				uploadService.abortService();
			}
			if (null != fileUploader ) {
				fileUploader.abortService();
			}
		}
	}

	@Override
	public String getName() {
		return context.getTaskName();
	}
	

	@Override
	public void kill() {
		// Only the first kill acts. It marks the context destroyed, which stops a doTask that has
		// not yet taken its context snapshot, and then deletes the stored record.
		if (!isKilled()) {
			super.kill();
			try {
				context.destroy();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (null != serializer) {
				serializer.delete();
			}
		}
	}

	@Override
	public TaskContext getTaskContext() {
		return context;
	}

	final void updateProgress(long progress) {
		// Progress arrives as a running total, so only the increase is counted. For example,
		// totals of 100000 then 300000 add 200000. lastProgressBytes starts at 0 for each task
		// instance.
		TrafficStats2.getInstance().addUploadBytes(progress - lastProgressBytes);
		lastProgressBytes = progress;
	}
}
