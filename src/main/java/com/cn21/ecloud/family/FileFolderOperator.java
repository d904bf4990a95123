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
     * 上报对群空间中一个文件（夹）的操作（rptOpGroupFile）
     */
    public void reportGroupFile(long groupSpaceId, long fileId, long opType) {
        try {
            // Arguments are boxed to Long and read back by index in FolderOpTask: group space,
            // file, operation type.
            new FolderOpTask(this, activity).executeOn(activity.getNetworkExecutor(), groupSpaceId, fileId, opType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 逐个上报对群空间中多个文件（夹）的操作
     */
    public void reportGroupFiles(long groupSpaceId, FileList fileList, long opType) {
        // Ids are collected on the calling thread before the task starts. A null fileList throws
        // here, outside the try.
        List<Long> ids = collectFileIds(fileList);
        try {
            new FileListOpTask(this, activity, ids).executeOn(activity.getNetworkExecutor(), groupSpaceId, opType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Files come first, then folders, and each id becomes one reportGroupFile call. Null or empty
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
