/*
 * Declares the asynchronous file operations that a list screen calls. Each call reports its result
 * or failure through the callback it is given, not through a return value.
 */
package com.cn21.ecloud.filemanage.a;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.base.AsyncCallback;

/**
 * 文件操作的公共部分：列表加载、删除和重命名，结果都经 AsyncCallback 返回。
 */
public interface FileManager {

    /**
     * folderId is passed separately from the request; GatewayFileFragment passes the request's own
     * folderId here.
     */
    void loadFileList(long folderId, FileListRequest request, AsyncCallback<FileList> callback);

    void deleteFile(File file, AsyncCallback<File> callback);

    void deleteFileList(FileList fileList, AsyncCallback<FileList> callback);

    void renameFile(File file, String destName, AsyncCallback<File> callback);

    void renameFolder(Folder folder, String destName, AsyncCallback<Folder> callback);
}
