/*
 * Holds the saved state of one upload and converts it to and from a JSON string, including the
 * contentLength and resumePoint inherited from TransferItem. The accessors synchronize on the
 * object, and loadFromJson and toJson do their field work under the same lock. destroy only raises
 * the cancelled flag that CameraUploadTask checks.
 */
package com.cn21.ecloud.transfer;

import com.cn21.transfer.TransferItem;

import java.io.File;
import java.io.IOException;
import java.io.InvalidObjectException;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadContext extends TransferItem {
    /**
     * -1 means no final file yet; toJson then omits the key, so a reload keeps -1.
     */
    private long finalFileId = -1;
    private String localFilePath;
    private long parentId;
    private String fileMD5;
    boolean cancelled = false;
    private String taskName;
    private Long uploadId;
    private String newFileName;

    /**
     * contentLength is the file's size now, 0 if the file does not exist; localFilePath must be
     * set before setNewFileName, whose fallback reads it.
     */
    public UploadContext(long parentId, Long uploadId, String localFilePath, String newFileName) {
        super(2);
        this.parentId = parentId;
        this.uploadId = uploadId;
        this.localFilePath = localFilePath;
        this.contentLength = new File(localFilePath).length();
        setNewFileName(newFileName);
    }

    public UploadContext(String rawCtx) throws IOException {
        super(2);
        loadFromJson(rawCtx);
    }

    public synchronized String getTaskName() {
        return this.taskName;
    }

    public synchronized void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public synchronized String getFileMD5() {
        return this.fileMD5;
    }

    public synchronized void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public final synchronized String getLocalFilePath() {
        return this.localFilePath;
    }

    public final synchronized long getFinalFileId() {
        return this.finalFileId;
    }

    public final synchronized void setFinalFileId(long finalFileId) {
        this.finalFileId = finalFileId;
    }

    public final synchronized Long getUploadId() {
        return this.uploadId;
    }

    public final synchronized void setUploadId(Long uploadId) {
        this.uploadId = uploadId;
    }

    public final synchronized long getParentId() {
        return this.parentId;
    }

    public final synchronized String getNewFileName() {
        return this.newFileName;
    }

    public final synchronized void setNewFileName(String newFileName) {
        // For example, a null name with path /sdcard/DCIM/a.jpg gives a.jpg.
        if (newFileName == null || newFileName.length() == 0) {
            newFileName = new File(this.localFilePath).getName();
        }
        this.newFileName = newFileName;
    }

    private void loadFromJson(String rawCtx) throws IOException {
        try {
            JSONObject jsonObject = new JSONObject(rawCtx);
            synchronized (this) {
                // parentID, contentLength and localFilePath are required, and a missing one fails
                // the parse; the other keys fall back to defaults.
                this.parentId = jsonObject.getLong("parentID");
                this.contentLength = jsonObject.getLong("contentLength");
                this.resumePoint = jsonObject.optLong("bytesCompleted");
                this.fileMD5 = jsonObject.optString("fileMD5Hash");
                this.taskName = jsonObject.optString("taskName", "");
                // Read before the name fallback below, which derives the name from this path.
                this.localFilePath = jsonObject.getString("localFilePath");
                this.newFileName = jsonObject.optString("newFileName");
                if (this.newFileName == null || this.newFileName.length() == 0) {
                    setNewFileName(null);
                }
                if (jsonObject.has("uploadFinalFileID")) {
                    this.finalFileId = jsonObject.getLong("uploadFinalFileID");
                }
                if (jsonObject.has("uploadID")) {
                    this.uploadId = Long.valueOf(jsonObject.getLong("uploadID"));
                } else {
                    // Without an upload id, resumePoint is reset to 0, so no progress is claimed
                    // for an upload that does not exist yet.
                    this.uploadId = null;
                    this.resumePoint = 0;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // InvalidObjectException is an IOException, which matches the constructor's throws
            // clause.
            throw new InvalidObjectException("Failed to parse context!");
        }
    }

    public String toJson() throws IOException {
        JSONObject jsonObject = new JSONObject();
        try {
            synchronized (this) {
                jsonObject.put("parentID", this.parentId);
                jsonObject.put("contentLength", this.contentLength);
                jsonObject.put("bytesCompleted", this.resumePoint);
                // org.json removes a key whose value is null, so a null MD5 or task name is left
                // out and reloads as an empty string.
                jsonObject.put("fileMD5Hash", this.fileMD5);
                jsonObject.put("taskName", this.taskName);
                jsonObject.put("localFilePath", this.localFilePath);
                if (this.newFileName != null) {
                    jsonObject.put("newFileName", this.newFileName);
                }
                if (this.uploadId != null) {
                    jsonObject.put("uploadID", this.uploadId);
                }
                if (this.finalFileId != -1) {
                    jsonObject.put("uploadFinalFileID", this.finalFileId);
                }
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            throw new IOException("Failed to build context string!");
        }
    }

    /**
     * Deletes nothing; it only sets the flag that doTask checks under the context lock.
     */
    public void destroy() throws IOException {
        this.cancelled = true;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }
}
