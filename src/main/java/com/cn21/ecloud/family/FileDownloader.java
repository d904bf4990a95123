/*
 * Drives one file download through a preview transfer manager and tracks its progress as a
 * DownloadState. The constructor registers an inner callback with the manager. startDownload
 * queues the task and records its id, and pause, resume, cancel and getState then act on that id.
 * release must be called to unregister the callback. The state field is updated both by these
 * calls and by the completion callback, and getState refreshes it from the manager's task info
 * before returning it. Completion of the tracked task is reported through DownloadListener2.
 */
package com.cn21.ecloud.family;

import android.text.TextUtils;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.transfer.TransferManager;
import com.cn21.ecloud.transfer.TransferUtil;
import com.cn21.transfer.TaskInfo2;
import com.cn21.sdk.transfer.BaseTransferManager;

import java.io.IOException;

public class FileDownloader {
    private SpaceInfo spaceInfo;
    
    TransferManager transferService;
    TransferCallback transferCallback = new TransferCallback();
    
    long transferId;
    String fileName;
    
    DownloadState state = DownloadState.DOWN_INIT;
    DownloadListener2 listener;

    public FileDownloader(SpaceInfo spaceInfo) {
        this.spaceInfo = spaceInfo;
        // A null spaceInfo still yields a manager, built from a new default SpaceInfo. The field
        // itself stays null, so startDownload later passes 0 as the space's coshare id.
        transferService = TransferUtil.getPreviewTransferManager(spaceInfo == null ? new SpaceInfo() : spaceInfo);
        transferService.addListener(transferCallback);
    }
    
    /**
     * Unregisters the callback added in the constructor, after which completion no longer reaches
     * the listener. The task itself is left in the manager.
     */
    public void release() {
        if (transferService != null) {
            transferService.removeListener(transferCallback);
        }
    }
    
    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public void startDownload(File file, String localPath) {
        try {
            Long coshareId = null;
            Long groupId = null;
            // A shareId or groupSpaceId of -1 is sent as null, and any other value is passed
            // through. For example, shareId -1 and groupSpaceId 42 give coshareId null and groupId
            // 42.
            if (file.shareId.longValue() == -1) {
                coshareId = null;
            } else {
                coshareId = file.shareId;
            }
            if (file.groupSpaceId.longValue() == -1) {
                groupId = null;
            } else {
                groupId = file.groupSpaceId;
            }
            String url = pickDownloadUrl(file);
            // The local transferId shadows the field, so a failed add leaves the field holding any
            // earlier task's id.
            long transferId = transferService.addDownload(file._id, file._size, file._md5, 
                    localPath, url, file.downloadType,  coshareId, groupId, 
                    spaceInfo != null ? spaceInfo.coshareId : 0);
            // A non-positive id means no task was added, so the listener is told of the failure
            // and nothing is started.
            if (transferId <= 0) {
                if (listener != null) {
                    state = DownloadState.DOWN_INIT;
                    listener.onDownloadFailed();
                }
                return;
            }
            this.transferId = transferId;
            this.fileName = file._name;
            // 启动任务...
            if (transferService.resumeTask(transferId) == 4) {
                state = DownloadState.DOWN_SUCCESS;
            } else {
                state = DownloadState.DOWN_RUNNING;
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                state = DownloadState.DOWN_INIT;
                listener.onDownloadFailed();
            }
        }
    }
    
    /**
     * Returns the first non-empty URL in the order small, medium, large, sixHundredMax,
     * downloadUrl, or null when all of them are empty. For example, with only _largeUrl and
     * downloadUrl set, _largeUrl is chosen.
     */
    private String pickDownloadUrl(File file) {
        String url = null;
        if (!TextUtils.isEmpty(file._smallUrl))
            url = file._smallUrl;
        else if (!TextUtils.isEmpty(file._mediumUrl))
            url = file._mediumUrl;
        else if (!TextUtils.isEmpty(file._largeUrl))
            url = file._largeUrl;
        else if (!TextUtils.isEmpty(file.sixHundredMax))
            url = file.sixHundredMax;
        else if (!TextUtils.isEmpty(file.downloadUrl))
            url = file.downloadUrl;
        return url;
    }

    /**
     * Acts only while a positive task id is held; otherwise the state is left unchanged.
     */
    public void pause() {
        if (transferId > 0) {
            if (transferService.pauseTask(transferId) == 4) {// 暂停时，若文件已经传输完毕
                state = DownloadState.DOWN_SUCCESS;
            } else {
                state = DownloadState.DOWN_PAUSE;
            }
        }
    }
    
    public void resume() {
        if (transferId > 0) {
            // Only a paused or errored download is resumed, and in any other cached state, such as
            // DOWN_RUNNING or DOWN_WAIT_NETWORK, the call is ignored. The check reads the cached
            // field, which only getState and the other calls refresh.
            if (state == DownloadState.DOWN_PAUSE || state == DownloadState.DOWN_ERROR) {
                if (transferService.resumeTask(transferId) == 4) {
                    state = DownloadState.DOWN_SUCCESS;
                } else {
                    state = DownloadState.DOWN_RUNNING;
                }
            }
        }
    }

    /**
     * Returns true only when the manager removed the task. The id is then reset to 0, so later
     * pause, resume and getState calls no longer reach the manager. The state field keeps its last
     * value.
     */
    public boolean cancel() {
        if (transferId > 0) {
            if (transferService.removeTask(transferId)) {
                transferId = 0;
                return true;
            }
        }
        return false;
    }

    /**
     * Refreshes the cached state from the manager's task info: codes 5 or 3 map to DOWN_ERROR, 0
     * maps to DOWN_PAUSE, and 2 with wait reason 1 or 2 maps to the two waiting states. Any other
     * code, or missing task info, keeps the previous value, so running and success come only from
     * the other calls and from the completion callback.
     */
    public DownloadState getState() {
        if (transferId > 0) {
            TaskInfo2 ti = getTransferInfo();
            if (ti != null) {
                if (ti.state == 5 || ti.state == 3) { // 出错
                    state = DownloadState.DOWN_ERROR;
                } else if (ti.state == 0) { // 暂停
                    state = DownloadState.DOWN_PAUSE;
                } else if (ti.state == 2 && ti.waitReason == 1) { // 等待网络
                    state = DownloadState.DOWN_WAIT_NETWORK;
                } else if (ti.state == 2 && ti.waitReason == 2) { // 等待服务器
                    state = DownloadState.DOWN_WAIT_FROM_SERVER;
                }
            }
        }
        return state;
    }
    
    /**
     * Returns null when the manager has no info for the current id.
     */
    public Throwable getError() {
        TaskInfo2 ti = getTransferInfo();
        return ti == null ? null : ti.error;
    }
    
    public TaskInfo2 getTransferInfo() {
        TaskInfo2 ti = transferService.getTaskInfo(transferId);
        return ti;
    }
    
    public enum DownloadState {
        DOWN_INIT,
        DOWN_RUNNING,
        DOWN_PAUSE, 
        DOWN_ERROR,
        DOWN_SUCCESS,
        DOWN_WAIT_NETWORK,
        DOWN_WAIT_FROM_SERVER
    }
    
    // 状态监听
    public interface DownloadListener2 {
        //下载完成
        void onDownloadComplete();
        //下载失败
        void onDownloadFailed();
    }
    
    /**
     * Receives events for every task of the manager, and only onTaskCompleted does any work.
     */
    private class TransferCallback implements TransferManager.TransferListener {

        @Override
        public void onTasksReady(BaseTransferManager manager) {
        }

        @Override
        public void onTaskStarted(BaseTransferManager manager,
                long taskId) {
            
        }

        @Override
        public void onTaskRemoved(BaseTransferManager manager,
                TaskInfo2 task) {
        }

        @Override
        public void onTaskCompleted(BaseTransferManager manager,
                TaskInfo2 task) {
            // Completion of another task in the same manager is only logged. For the tracked task,
            // the task name is replaced with the name saved at start before the listener is
            // notified.
            if (task.id == transferId) {
                task.name = fileName;
                state = DownloadState.DOWN_SUCCESS;
                if (listener != null) {
                    listener.onDownloadComplete();
                }
            }
            else {
                Logger2.info("OpenDownloadProcess","onTransferCompleted mTransferID = "+transferId);
            }
        }

        @Override
        public void onTaskStopped(BaseTransferManager manager,
                long taskId) {
        }

        @Override
        public void onTaskAdded(BaseTransferManager manager,
                long taskId) {
        }
    };
}
