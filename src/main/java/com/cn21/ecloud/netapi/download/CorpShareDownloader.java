/*
 * Each method maps the generic PlatformService arguments onto one corp SDK call, converts the SDK
 * bean back with BeanConverter, and rethrows a CorpResponseException as the converted
 * ECloudResponseException. IOException and CancellationException are not caught and pass through
 * unchanged. Many generic arguments have no place in the corp call and are dropped. The longer
 * overloads of getDownloadUrl and getFileInfo delegate to their short forms. corpService and
 * corpInfo are inherited and are read again on each call.
 */
package com.cn21.ecloud.netapi.download;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * The PlatformService of a corp co-share space (space type 3). File calls go to the corp SDK's
 * share API, scoped to corpInfo.corpId and corpInfo.coshareId; everything else is as in
 * CorpNetService.
 */
public class CorpShareDownloader extends CorpNetService {

    public CorpShareDownloader(Session session, SpaceInfo shareInfo) {
        super(session, shareInfo);
    }

    /**
     * Parses each string id with Long.valueOf, keeping the order. A non-numeric id throws
     * NumberFormatException before any request is sent; an empty list gives an empty list.
     */
    private static List<Long> toIds(List<String> idList) {
        List<Long> ids = new ArrayList<>();
        for (String s : idList) {
            ids.add(Long.valueOf(s));
        }
        return ids;
    }

    /**
     * Lists one folder of the share, with folder 0 sent as null. recursive, fileType, iconOption,
     * mediaType and mediaAttr are not sent. descending is unboxed, so it must not be null; true
     * sends "DESC" and false sends "ASC".
     */
    @Override
    public FileList searchFiles(long folderId, int recursive, int fileType, int iconOption, int mediaType, int mediaAttr, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) throws ECloudResponseException, IOException, CancellationException {
        try {
            Long listFolderId = folderId == 0 ? null : folderId;
            return BeanConverter.toFileList(corpService.listCorpShareFiles(corpInfo.corpId, corpInfo.coshareId, listFolderId,
                    null, false, null, null, CommonUtils.getSortOrderCode(orderBy), descending ? "DESC" : "ASC", pageNum, pageSize));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        }
    }

    /**
     * Makes the same listing call as searchFiles, but with the boolean argument true and mediaType
     * passed through. No sort or page values are sent, so pageNum and pageSize have no effect
     * here.
     */
    @Override
    public FileList listFilesByType(long folderId, int recursive, int iconOption, int mediaType, int mediaAttr, int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException {
        try {
            Long listFolderId = folderId == 0 ? null : folderId;
            return BeanConverter.toFileList(corpService.listCorpShareFiles(corpInfo.corpId, corpInfo.coshareId, listFolderId,
                    null, true, mediaType, null, null, null, null, null));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        }
    }

    /**
     * Works like searchFiles, with fileName in the name argument and the boolean argument true.
     * Folder 0 is sent as null, and descending must be non-null.
     */
    @Override
    public FileList searchFilesByName(long folderId, String fileName, int recursive, int fileType, int iconOption, int mediaType, int mediaAttr, String orderBy, Boolean descending, Integer pageNum, Integer pageSize) throws ECloudResponseException, IOException, CancellationException {
        try {
            Long listFolderId = folderId == 0 ? null : folderId;
            return BeanConverter.toFileList(corpService.listCorpShareFiles(corpInfo.corpId, corpInfo.coshareId, listFolderId,
                    fileName, true, null, null, CommonUtils.getSortOrderCode(orderBy), descending ? "DESC" : "ASC", pageNum, pageSize));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        }
    }

    /**
     * Every getDownloadUrl overload ends here, so the short-URL, flag, type, share and group
     * arguments of the longer forms have no effect. The second SDK argument is the constant 1L.
     */
    @Override
    public String getDownloadUrl(long fileId) throws ECloudResponseException, IOException, CancellationException {
        try {
            return corpService.getFileDownloadUrl(fileId, 1L, corpInfo.corpId, corpInfo.coshareId);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        }
    }

    @Override
    public String getDownloadUrl(long fileId, boolean shortUrl, String flag) throws ECloudResponseException, IOException, CancellationException {
        return getDownloadUrl(fileId);
    }

    @Override
    public String getDownloadUrl(long fileId, long downloadType, Long shareId, Long groupSpaceId, boolean shortUrl, String flag) throws ECloudResponseException, IOException, CancellationException {
        return getDownloadUrl(fileId);
    }

    /**
     * parentFolderId is sent as given; the 0-to-null mapping of the listing calls is not applied.
     */
    @Override
    public Folder createFolder(long parentFolderId, String folderName) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toFolder(corpService.createCorpShareFolder(corpInfo.corpId, corpInfo.coshareId, parentFolderId, folderName));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        }
    }

    /**
     * relativePath is not sent, so this makes the same request as createFolder(parentFolderId,
     * folderName).
     */
    @Override
    public Folder createFolder(long parentFolderId, String relativePath, String folderName) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toFolder(corpService.createCorpShareFolder(corpInfo.corpId, corpInfo.coshareId, parentFolderId, folderName));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        }
    }

    /**
     * The SDK rename only decides success or failure. The Folder returned is built here from
     * folderId and destFolderName, so every other field holds whatever the converter makes of a
     * freshly created bean.
     */
    @Override
    public Folder renameFolder(long folderId, String destFolderName) throws ECloudResponseException, IOException, CancellationException {
        try {
            corpService.renameCorpShareFile(corpInfo.corpId, corpInfo.coshareId, folderId, destFolderName);
            com.cn21.sdk.corp.netapi.bean.Folder folder = new com.cn21.sdk.corp.netapi.bean.Folder();
            folder.id = folderId;
            folder.name = destFolderName;
            return BeanConverter.toFolder(folder);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        }
    }

    /**
     * Same pattern as renameFolder, with the same SDK rename call: the File returned is built
     * locally from the id and the new name only.
     */
    @Override
    public File renameFile(long fileId, String destFileName) throws ECloudResponseException, IOException, CancellationException {
        try {
            corpService.renameCorpShareFile(corpInfo.corpId, corpInfo.coshareId, fileId, destFileName);
            com.cn21.sdk.corp.netapi.bean.File file = new com.cn21.sdk.corp.netapi.bean.File();
            file.id = fileId;
            file.name = destFileName;
            return BeanConverter.toFile(file);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        }
    }

    /**
     * The single id is wrapped in a one-element list, because the SDK delete takes a list.
     */
    @Override
    public void deleteFile(long fileId) throws ECloudResponseException, IOException, CancellationException {
        try {
            List<Long> idList = new ArrayList<>();
            idList.add(fileId);
            corpService.deleteCorpShareFile(corpInfo.corpId, corpInfo.coshareId, idList);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        }
    }

    /**
     * toIds parses every id before the request, so one bad id stops the whole delete before
     * anything is sent. The remaining ids go in one SDK call.
     */
    @Override
    public void deleteFiles(List<String> fileIds) throws ECloudResponseException, IOException, CancellationException {
        try {
            corpService.deleteCorpShareFile(corpInfo.corpId, corpInfo.coshareId, toIds(fileIds));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        }
    }

    /**
     * folderPath is not used; folderId goes to the SDK as given, null included.
     */
    @Override
    public Folder getFolderInfo(Long folderId, String folderPath) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toFolder(corpService.getCorpShareFolderInfo(corpInfo.corpId, corpInfo.coshareId, folderId));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        }
    }

    /**
     * Only fileId is sent; filePath, mediaAttr and iconOption are not used.
     */
    @Override
    public File getFileInfo(Long fileId, String filePath, int mediaAttr, int iconOption) throws ECloudResponseException, IOException, CancellationException {
        try {
            return BeanConverter.toFile(corpService.getCorpShareFileInfo(corpInfo.corpId, corpInfo.coshareId, fileId));
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        }
    }

    @Override
    public File getFileInfo(Long fileId, String filePath, int mediaAttr, int iconOption, int pathList, Long parentFolderId, String fileName) throws ECloudResponseException, IOException, CancellationException {
        return getFileInfo(fileId, filePath, mediaAttr, iconOption);
    }

    /**
     * Saves the parsed ids into destParentFolderId, with the constant 1L and a last argument of 1.
     * groupBatchSaveFile differs only in sending null as that last argument.
     */
    @Override
    public void batchSaveFile(List<String> fileIdList, String destParentFolderId) throws ECloudResponseException, IOException, CancellationException {
        try {
            corpService.saveCorpShareFile(corpInfo.corpId, corpInfo.coshareId, 1L, toIds(fileIdList), destParentFolderId, 1);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        }
    }

    @Override
    public void groupBatchSaveFile(List<String> fileIdList, String destParentFolderId) throws ECloudResponseException, IOException, CancellationException {
        try {
            corpService.saveCorpShareFile(corpInfo.corpId, corpInfo.coshareId, 1L, toIds(fileIdList), destParentFolderId, null);
        } catch (CorpResponseException ex) {
            throw BeanConverter.toResponseException(ex);
        }
    }
}
