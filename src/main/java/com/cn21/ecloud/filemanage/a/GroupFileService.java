package com.cn21.ecloud.filemanage.a;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.base.AsyncCallback;

/**
 * 群文件相关
 */
public interface GroupFileService extends FileManager {

    /**
     * Both top methods take groupSpaceId to choose the group space; top true pins the item and
     * false unpins it. Results are reported through the callback.
     */
    void setFileTop(long groupSpaceId, File fileObj, boolean top, final AsyncCallback<File> iCallback);

    void setFolderTop(long groupSpaceId, Folder folderObj, boolean top, final AsyncCallback<Folder> iCallback);

    void listGroupTopFiles(GroupSpaceParams params, AsyncCallback<FileList> callback);

    void saveFiles(FileList files, String destParentFolderId, AsyncCallback<FileList> callback);
}
