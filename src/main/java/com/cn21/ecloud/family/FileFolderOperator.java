package com.cn21.ecloud.family;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 对文件、文件夹进行管理
 */
public class FileFolderOperator {
    BaseActivity activity = null;

    public FileFolderOperator(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 文件（夹）发送到指定文件夹
     */
    public void sendToFolder(long srcFolderId, long fileId, long targetFolderId) {
        try {
            // Arguments are boxed to Long and read back by index in FolderOpTask: source folder,
            // file, target folder.
            new FolderOpTask(this, activity).executeOn(activity.getNetworkExecutor(), srcFolderId, fileId, targetFolderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 多个文件（夹）发送到指定文件夹
     */
    public void sendFileListToFolder(long srcFolderId, FileList fileList, long targetFolderId) {
        // Ids are collected on the calling thread before the task starts. A null fileList throws
        // here, outside the try.
        List<Long> ids = collectFileIds(fileList);
        try {
            new FileListOpTask(this, activity, ids).executeOn(activity.getNetworkExecutor(), srcFolderId, targetFolderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Files come first, then folders, and each id becomes one sendToFolder call. Null or empty
     * lists are skipped.
     */
    private List<Long> collectFileIds(FileList fileList) {
        List<Long> ids = new ArrayList<Long>();
        List<File> files = fileList._fileList;
        List<Folder> folders = fileList._folderList;
        if (files != null && files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                ids.add(files.get(i)._id);
            }
        }
        if (folders != null && folders.size() > 0) {
            for (int i = 0; i < folders.size(); i++) {
                ids.add(folders.get(i)._id);
            }
        }
        return ids;
    }

}
