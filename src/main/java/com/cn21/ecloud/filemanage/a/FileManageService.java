/*
 * Asynchronous file-management operations on top of FileManager: star, move, delete, save, encrypt
 * and decrypt files, and turn a folder into a group space or cancel one. Every method returns void
 * and delivers its outcome through the AsyncCallback it is given, typed to the object the
 * operation yields.
 */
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
     * starred true sets the star and false clears it, and the callback receives a File.
     */
    void starFile(File file, boolean starred, AsyncCallback<File> callback);

    /**
     * The target folder is given as a long id here, while saveFiles takes its destination as a
     * String.
     */
    void moveFiles(FileList files, long targetFolderId, AsyncCallback<FileList> callback);

    void deleteFiles(FileList files, AsyncCallback<FileList> callback);

    void saveFiles(FileList files, String destParentFolderId, AsyncCallback<FileList> callback);

    /**
     * Builds a GroupSpaceV2 from an existing folder, using the given level, notice, icon and memo
     * settings.
     */
    void createGroupSpace(Folder folder, long publicLevel, long enterLevel, long rejectGroupNotice, long groupIconId, String memo, AsyncCallback<GroupSpaceV2> callback);

    void cancelGroupSpace(Folder folder, AsyncCallback<Folder> callback);

    void starFolder(Folder folder, boolean starred, AsyncCallback<Folder> callback);

    /**
     * Removes the star from every file and folder of the list; the callback gets the same list.
     */
    void unstarFiles(FileList files, AsyncCallback<FileList> callback);

    /**
     * FileSearchParams supplies the type, paging and ordering options for the starred listing.
     */
    void listStarFiles(FileSearchParams params, AsyncCallback<FileList> callback);

    /**
     * Decrypting needs a target folder id, while encryptFiles takes only the list.
     */
    void decryptFiles(FileList files, long targetFolderId, AsyncCallback<FileList> callback);

    void encryptFiles(FileList files, AsyncCallback<FileList> callback);
}
