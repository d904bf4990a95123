/*
 * Holds the saved state of one file download and converts it to and from JSON so that a task can
 * be stored and later resumed. That state covers the remote file id, size, checksum, task name,
 * destination and temporary paths, the download type with its share or group id, a collaboration
 * id and a URL. One constructor takes the values directly. The other rebuilds the state from a
 * string that toJsonContext produced. Most accessors synchronize on the instance, and both the
 * parse and the build read or write all fields inside one synchronized block, so each works on one
 * consistent snapshot.
 */
package com.cn21.ecloud.transfer;

import com.cn21.ecloud.service.StorageManager2;
import com.cn21.transfer.TransferItem;

import java.io.File;
import java.io.IOException;
import java.io.InvalidObjectException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载任务Context
 */
public final class DownloadContext extends TransferItem {
	/**
	 * Read once from the storage manager when the class loads. setDownloadDir changes it only for
	 * temp files created afterwards.
	 */
	private static String downloadDir = StorageManager2.getInstance().getDownloadTempPath();
	private Long fileId = null;
	
	private String taskName;
	private String tempFilePath;
	private String destFilePath;
	
	/**
	 * Type 3 is the default for a context built directly. DownloadTask passes neither shareId nor
	 * groupSpaceId for this type.
	 */
	private long downloadType = 3;
	
	private Long shareId; // downloadType为1时使用
	private Long groupSpaceId; // downloadType为2时使用
	/**
	 * With -1, DownloadTask picks the plain corporate service. It picks the share downloader only
	 * when this value is above 0.
	 */
	private long corpShareId = -1; //协同id
	
	private String md5;
	
	private boolean destroyed = false;
	private String fileUrl;
	
	public DownloadContext(long fileId, long fileSize, 
			String md5,
			String destPath, long downloadType, 
			Long shareId, Long groupSpaceId) {
		super(0);
		this.fileId = fileId;
		contentLength = fileSize;
		this.md5 = md5;
		destFilePath = destPath;
		
		this.downloadType = downloadType;
		this.shareId = shareId;
		this.groupSpaceId = groupSpaceId;
	}
	
	public DownloadContext(String ctx) throws IOException {
		super(0);
		parseContext(ctx);
	}
	
	public synchronized static void setDownloadDir(String dir) {
		downloadDir = dir;
	}
	
	public synchronized static String getDownloadDir() {
		return downloadDir;
	}
	
	public synchronized String getMd5() {
		return md5;
	}
	
	public synchronized String getTaskName() {
        return this.taskName;
    }

    public synchronized void setTaskName(String name) {
        this.taskName = name;
    }
	
	/**
	 * A temp file is created only when none is recorded, so a restored context keeps its partly
	 * downloaded file and later appends to it.
	 */
	public void prepare() throws IOException {
		if (tempFilePath == null || tempFilePath.length() == 0) {
			createTempFile();
		}
	}
	
	private void createTempFile() throws IOException {
		File cacheDir = new File(getDownloadDir());
		cacheDir.mkdirs();
		
		// The name is fileId_md5_time. If that name is taken, time goes up by one until a free
		// name is found, so a taken ..._1000 becomes ..._1001.
		long time = System.currentTimeMillis();
		File tempFile = null;
		String randomName;
		
		do {
			randomName = "" + fileId + "_" + md5 + "_" + time + "";
			// getName drops any directory part of the generated name, so the file lands directly
			// in cacheDir.
			tempFile = new File(cacheDir, new File(randomName).getName());
			if (! tempFile.exists()) {
				break;
			}
			time++;
		} while (true);
		
		// The empty file reserves the name, and its length starts at 0 as the resume offset.
		tempFile.createNewFile();
		tempFilePath = tempFile.getAbsolutePath();
	}
	
	private void parseContext(final String ctx) throws IOException {
		JSONObject object;
		try {
			object = new JSONObject(ctx);
			synchronized (this) {
				// optLong gives 0 for a missing key, so absent ids load as 0 rather than null.
				// getShareId and getGroupSpaceId treat both cases as 0.
				fileId = object.optLong("fileID");
				spaceType = object.optInt("spaceType");
				contentLength = object.optLong("contentLength");
				resumePoint = object.optLong("bytesCompleted");
				md5 = object.optString("");
				taskName = object.optString("taskName", "");
				destFilePath = object.optString("destFilePath");
				tempFilePath = object.optString("tempFilePath");
				
				downloadType = object.optLong("downloadType");
				shareId = object.optLong("shareId");
				groupSpaceId = object.optLong("groupSpaceId");
				
				corpShareId = object.optLong("corpShareID");
				fileUrl = object.optString("fileUrl");
				
				// The IOException is swallowed so the context still loads. optString leaves the
				// path as "", so prepare will try again.
				if (tempFilePath == null || tempFilePath.length() == 0) {
					try {
						createTempFile();
					} catch (IOException ioe) {
					}
				}
			}
		} catch (JSONException jsone) {
			jsone.printStackTrace();
			// JSON errors are raised as InvalidObjectException, which is an IOException, so
			// callers need only one catch.
			throw new InvalidObjectException("Failed to parse context!");
		}

	}
	
	public String toJsonContext() throws IOException {
		JSONObject object = new JSONObject();
		try {
			synchronized (this) {
				object.put("fileID", fileId);
				object.put("spaceType", spaceType);
				object.put("contentLength", contentLength);
				object.put("bytesCompleted", resumePoint);
				object.put("", md5);
				object.put("taskName", taskName);
				object.put("destFilePath", destFilePath);
				object.put("downloadType", downloadType);
				object.put("shareId", shareId);
				object.put("groupSpaceId", groupSpaceId);
				object.put("corpShareID", corpShareId);
				object.put("fileUrl", fileUrl);
				
				// When null, the path is left out. On reload, optString yields "" and a new temp
				// file is made.
				if (tempFilePath != null) {
					object.put("tempFilePath", tempFilePath);
				}
			}
		} catch (JSONException jsone) {
			jsone.printStackTrace();
			throw new IOException("Failed to build context string!");
		}
		return object.toString();
	}

	/**
	 * Not synchronized. The result of delete is ignored, and the flag is set even if the file
	 * remains.
	 */
	public void destroy() throws IOException {
		if (tempFilePath != null) {
			new File(tempFilePath).delete();
		}
		destroyed = true;
	}
	
	public boolean isDestroyed() {
		return destroyed;
	}
	
	public final synchronized String getTempFilePath() {
		return tempFilePath;
	}
	
	public final synchronized void setDestFilePath(String destFilePath) {
		this.destFilePath = destFilePath;
	}
	
	public final synchronized String getDestFilePath() {
		return destFilePath;
	}
	
	public final synchronized long getFileId() {
		return fileId;
	}
	
	public final synchronized long getDownloadType() {
		return downloadType;
	}
	
	public final synchronized void setDownloadType(long downloadType) {
		this.downloadType = downloadType;
	}
	
	public final synchronized long getShareId() {
		return shareId == null ? 0 : shareId.longValue();
	}
	
	public final synchronized void setShareId(long shareId) {
		this.shareId = shareId;
	}
	
	public final synchronized long getGroupSpaceId() {
		return groupSpaceId == null ? 0 : groupSpaceId.longValue();
	}
	
	
	public final synchronized long getCorpShareId() {
		return corpShareId;
	}
	
	public final synchronized void setCorpShareId(long corpShareId) {
		this.corpShareId = corpShareId;
	}

	public final synchronized String getFileUrl() {
		return fileUrl;
	}
	
	public final synchronized void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

}
