/*
 * Holds the state of one upload and converts it to and from a JSON string: local file, target
 * folder and space ids, MD5, server upload id, resume point and final file id. Every accessor and
 * both JSON methods lock the instance. toJson and restoreFromJson share one set of keys, and
 * finalFileName is not among them, so a restored context has no final name until setFinalFileName
 * is called.
 */
package com.cn21.ecloud.transfer;

import android.text.TextUtils;

import com.cn21.common.task.TaskContext;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InvalidObjectException;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadContext2 extends TaskContext {
	private String taskName;
	private String fileMd5;
	private String localFilePath;
	private long parentId;
	/**
	 * Both fields start at -1. On restore, a missing albumID stays -1, while a missing corpShareID
	 * becomes 0, the optLong default.
	 */
	private long albumId = -1;
	private long corpShareId = -1;
	
	private String newFileName;
	/**
	 * -1 means no final file id has been set yet, and toJson leaves the key out while it is -1.
	 */
	private long uploadFinalFileId = -1;
	private String finalFileName = null;
	
	/**
	 * Null until the server has created the upload. A null id makes toJson omit uploadID, and
	 * restoring without that key also resets the resume point to 0.
	 */
	private Long uploadId;
	
	public UploadContext2(long parentId, Long uploadId, String localFilePath, String newFileName){
		super(1);
		this.parentId = parentId;
		this.uploadId = uploadId;
		this.localFilePath = localFilePath;
		// contentLength is read from the file on disk at construction, and File.length gives 0 for
		// a missing file.
		this.contentLength = new File(this.localFilePath).length();
		setNewFileName(newFileName);
	}
	
	public UploadContext2(String jsonData) throws IOException {
		super(1);
		restoreFromJson(jsonData);
	}

	public synchronized String getTaskName() {
		return taskName;
	}
	
	public synchronized void setTaskName(String name) {
		taskName = name;
	}
	
	public synchronized String getFileMd5() {
		return fileMd5;
	}

	public synchronized void setFileMd5(String md5) {
		fileMd5 = md5;
	}

	public final synchronized String getLocalFilePath() {
		return localFilePath;
	}
	
	public final synchronized Long getUploadId() {
		return uploadId;
	}
	public final synchronized void setUploadId(Long id) {
		this.uploadId = id;
	}
	public final synchronized long getParentId() {
		return parentId;
	}
	public final synchronized void setParentId(long parentId) {
		this.parentId = parentId;
	}
	public final synchronized long getAlbumId() {
		return albumId;
	}
	public final synchronized void setAlbumId(long albumId) {
		this.albumId = albumId;
	}
	public final synchronized long getCorpShareId() {
		return corpShareId;
	}
	
	public final synchronized void setCorpShareId(long corpShareId) {
		this.corpShareId = corpShareId;
	}

	public final synchronized String getNewFileName() {
		return newFileName;
	}

	/**
	 * A null or empty name falls back to the last segment of localFilePath, e.g. "/sdcard/a/b.jpg"
	 * gives "b.jpg". localFilePath must already be set when this is called.
	 */
	public final synchronized void setNewFileName(String newFileName) {
		if (newFileName == null || newFileName.length() == 0) {
			this.newFileName = new File(localFilePath).getName();
		} else {
			this.newFileName = newFileName;
		}
	}
	
	public final synchronized long getUploadFinalFileId() {
		return uploadFinalFileId;
	}

	public final synchronized void setUploadFinalFileId(long finalFileId) {
		this.uploadFinalFileId = finalFileId;
	}
	
	public final synchronized void setFinalFileName(String finalFileName) {
		this.finalFileName = finalFileName;
	}
	
	private void restoreFromJson(String jsonData) throws IOException {
		try {
			JSONObject params = new JSONObject(jsonData);
			synchronized (this) {
				parentId = params.getLong("parentID");
				spaceType = params.optInt("spaceType");
				albumId = params.optLong("albumID", -1);
				corpShareId = params.optLong("corpShareID");
				contentLength = params.getLong("contentLength");
				resumePoint = params.optLong("bytesCompleted");
				fileMd5 = params.optString("fileMD5Hash");
				taskName = params.optString("taskName", "");
				// localFilePath is assigned before the newFileName fallback below, which derives
				// the name from it.
				localFilePath = params.getString("localFilePath");
				newFileName = params.optString("newFileName");
				if (newFileName == null || newFileName.length() == 0) {
					setNewFileName(null);
				}
				if (params.has("uploadID")) {
					uploadId = params.getLong("uploadID");
				} else {
					uploadId = null;
					resumePoint = 0;
				}
				if (params.has("uploadFinalFileID")) {
					uploadFinalFileId = params.getLong("uploadFinalFileID");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Every parse failure surfaces as InvalidObjectException, an IOException. This
			// includes a missing parentID, contentLength or localFilePath, and an uploadID that is
			// not a number.
			throw new InvalidObjectException("Failed to parse context!");
		}
	}
	
	public String toJson() throws IOException {
		JSONObject params = new JSONObject();
		try {
			synchronized (this) {
				params.put("parentID", parentId);
				params.put("spaceType", spaceType);
				params.put("albumID", albumId);
				params.put("corpShareID", corpShareId);
				params.put("contentLength", contentLength);
				params.put("bytesCompleted", resumePoint);
				params.put("fileMD5Hash", fileMd5);
				params.put("taskName", taskName);
				params.put("localFilePath", localFilePath);
				if (newFileName != null) {
					params.put("newFileName", newFileName);	
				}
				if (uploadId != null) {
					params.put("uploadID", uploadId);
				}
				
				if (uploadFinalFileId != -1) {
					params.put("uploadFinalFileID", uploadFinalFileId);
				}
			}
			return params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			throw new IOException("Failed to build context string!");
		}
	}

	/**
	 * Builds a file record from this context. The id comes from uploadFinalFileId and the size
	 * from the resume point, not contentLength. Both dates are set to the current time in
	 * "yyyy-MM-dd HH:mm:ss". Name and type are filled only when finalFileName is non-empty. Any
	 * exception is printed, and the partly filled record is still returned.
	 */
	public com.cn21.ecloud.analysis.bean.File toFileInfo() {
		com.cn21.ecloud.analysis.bean.File fi = new com.cn21.ecloud.analysis.bean.File();
		try{
			synchronized (this) {
				fi._id = uploadFinalFileId;
				fi._folder_id = parentId;
				if(!TextUtils.isEmpty(finalFileName)){
					fi._name = finalFileName;
					fi._type = FileUtil.getFileType(finalFileName);
				}
				fi.path = localFilePath;
				fi._md5 = fileMd5;
				fi._size = resumePoint;
				fi._createDate = DateUtils.formatTimestamp(
						System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
				fi._lastOpTime = DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return fi;
	}

	/**
	 * Set by destroy and checked by UploadTask before it takes its context snapshot; nothing
	 * clears it.
	 */
	boolean destroyed = false;
	public void destroy() throws IOException {
		destroyed = true;
	}
	public boolean isDestroyed() {
		return destroyed;
	}
}
