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
     * Both modify methods take groupSpaceId to choose the group space, and report results through
     * the callback.
     */
    void modifyFile(long groupSpaceId, File fileObj, boolean isCover, final AsyncCallback<File> iCallback);

    void modifyFolder(long groupSpaceId, Folder folderObj, boolean isCover, final AsyncCallback<Folder> iCallback);

    void listGroupFiles(GroupSpaceParams params, AsyncCallback<FileList> callback);

    void searchGroupFiles(FileList fl, String keyword, AsyncCallback<FileList> callback);
}
