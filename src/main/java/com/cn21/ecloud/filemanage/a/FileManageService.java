package com.cn21.ecloud.filemanage.a;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.common.base.AsyncCallback;

/**
 * 文件管理相关
 */
public interface FileManageService extends FileManager {
    /**
     * Results are delivered through the AsyncCallback rather than returned.
     */
    void updateFile(File file, boolean cancel, AsyncCallback<File> callback);

    void listFiles(FileList files, long folderId, AsyncCallback<FileList> callback);

    void deleteFiles(FileList files, AsyncCallback<FileList> callback);

    void searchFiles(FileList fileList, String query, AsyncCallback<FileList> callback);

    void getGroupSpace(Folder folder, long shareId, long groupSpaceId, long targetSpaceId, long userId, String currWebToken, AsyncCallback<GroupSpaceV2> callback);

    void getFolder(Folder folder, AsyncCallback<Folder> callback);

    void updateFolder(Folder folder, boolean cancel, AsyncCallback<Folder> callback);

    /**
     * Removes the star from every file and folder of the list; the callback gets the same list.
     */
    void updateFolder(FileList files, AsyncCallback<FileList> callback);

    /**
     * Takes its paging and sort settings from FileSearchParams instead of a FileList.
     */
    void listFolderContents(FileSearchParams params, AsyncCallback<FileList> callback);

    void listFilesPaged(FileList files, long folderId, AsyncCallback<FileList> callback);

    void loadFileListPage(FileList files, AsyncCallback<FileList> callback);
}
