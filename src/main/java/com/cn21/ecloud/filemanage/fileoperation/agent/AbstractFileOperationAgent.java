/*
 * Provides the FileManager delete and rename operations by creating one task per call and running
 * it on the stored Executor. Both constructors fix the NetApi client, the executor and a
 * SpaceInfo, and every task receives that same SpaceInfo, so all operations of one agent target
 * one space. Callbacks go straight to the tasks, which report results and errors to the caller.
 */
package com.cn21.ecloud.filemanage.fileoperation.agent;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.filemanage.a.FileManager;
import com.cn21.ecloud.filetask.FileDeleteTask;
import com.cn21.ecloud.filetask.RenameFileTask;
import com.cn21.ecloud.filetask.RenameFolderTask;
import com.cn21.ecloud.filetask.SingleFileDeleteTask;
import com.cn21.ecloud.netapi.SpaceInfo;

import java.util.concurrent.Executor;

public abstract class AbstractFileOperationAgent implements FileManager {
    /**
     * These fields are private, so a subclass that needs the executor, client or space has to keep
     * its own references.
     */
    private Executor mExecutor;
    private NetApi apiClient;
    private SpaceInfo spaceInfo;
    private boolean personalSpace;

    /**
     * The boolean chooses the space instead of a caller-built SpaceInfo.
     */
    public AbstractFileOperationAgent(Executor executor, NetApi api, boolean personalSpace) {
        this.mExecutor = executor;
        this.apiClient = api;
        this.personalSpace = personalSpace;
        // When personalSpace is true, the SpaceInfo is built with (1, 0L), a personal space,
        // instead of the default constructor.
        if(personalSpace) {
            spaceInfo = new SpaceInfo(1, 0L);
        }
        else {
            spaceInfo = new SpaceInfo();
        }
    }
    
    /**
     * The given SpaceInfo is used as-is, and personalSpace keeps its default of false.
     */
    public AbstractFileOperationAgent(Executor executor, NetApi api, SpaceInfo spaceInfo) {
        this.mExecutor = executor;
        this.apiClient = api;
        this.spaceInfo = spaceInfo;
    }

    @Override
    public void deleteFile(File file, AsyncCallback<File> callback) {
        // executeOn runs the task on mExecutor, and the empty Void array is its parameter list.
        new SingleFileDeleteTask(apiClient, file, callback, spaceInfo).executeOn(mExecutor, new Void[0]);
    }

    @Override
    public void deleteFileList(FileList requestFileInfo, AsyncCallback<FileList> callback) {
        // The whole FileList goes to one task, so a single callback reports the batch.
        new FileDeleteTask(apiClient, requestFileInfo, callback, spaceInfo).executeOn(mExecutor, new Void[0]);
    }


    @Override
    public void renameFile(File requestFileInfo, String destName, AsyncCallback<File> callback) {
        // Only the file's _id is passed, so the task cannot change the caller's File object.
        new RenameFileTask(apiClient, requestFileInfo._id, destName, callback, spaceInfo).executeOn(mExecutor, new Void[0]);
    }

    @Override
    public void renameFolder(Folder folder, String destName, AsyncCallback<Folder> callback) {
        // As with files, only the folder's _id reaches the task.
        new RenameFolderTask(apiClient, folder._id, destName, callback, spaceInfo).executeOn(mExecutor, new Void[0]);
    }
}
