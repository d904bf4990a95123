/*
 * Finds a folder by exact name under a cloud parent folder, and creates it when no match turns up.
 * The public methods borrow one PlatformService from ServicePool for the SessionHolder session and
 * run the private paged search with it. They return the service in finally, even when the search
 * or creation throws.
 */
package com.cn21.ecloud.utils;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.ServicePool;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.SessionHolder;

import java.io.IOException;

/**
 * 在云端按名称查找文件夹，没有就创建（如相机上传、相册上传的目标文件夹）
 */
public class FolderUtils {
    /**
     * Entries asked for per listing page; a page returning fewer is taken as the last one.
     */
    private static final int PAGE_SIZE = 100;

    private static FolderUtils instance;

    private FolderUtils() {
    }

    public static synchronized FolderUtils getInstance() {
        if (instance == null) {
            instance = new FolderUtils();
        }
        return instance;
    }

    /**
     * 取父文件夹下名为name的文件夹，不存在则创建
     */
    public Folder getOrCreateFolder(long parentId, String name) throws IOException, ECloudResponseException {
        PlatformService service = ServicePool.getInstance().acquirePlatformService(SessionHolder.getInstance().getSession());
        try {
            return getOrCreateFolder(service, parentId, name);
        } finally {
            ServicePool.getInstance().releasePlatformService(service);
        }
    }

    /**
     * 取父文件夹下的name文件夹，再取其中的subName文件夹，不存在的都会创建
     */
    public Folder getOrCreateSubFolder(long parentId, String name, String subName) throws IOException, ECloudResponseException {
        PlatformService service = ServicePool.getInstance().acquirePlatformService(SessionHolder.getInstance().getSession());
        try {
            Folder folder = getOrCreateFolder(service, parentId, name);
            // The sub-folder is searched under the id of the folder just found or created, on the
            // same borrowed service.
            return getOrCreateFolder(service, folder._id, subName);
        } finally {
            ServicePool.getInstance().releasePlatformService(service);
        }
    }

    private Folder getOrCreateFolder(PlatformService service, long parentId, String name) throws IOException, ECloudResponseException {
        int pageNum = 1;
        while (true) {
            FileList fileList = service.listFilesByType(parentId, 0, 0, 0, 0, pageNum, PAGE_SIZE);
            if (fileList == null) {
                break;
            }
            for (Folder folder : fileList._folderList) {
                // The first exact match wins, so with duplicate names the earlier one in the
                // listing is returned; name must be non-null because equals is called on it.
                if (folder != null && name.equals(folder._name)) {
                    return folder;
                }
            }
            // Files count toward the page size too: a page with 100 entries leads to page 2, while
            // one with 37 ends the search and the folder is created.
            if (fileList._folderList.size() + fileList._fileList.size() < PAGE_SIZE) {
                break;
            }
            pageNum++;
        }
        return service.createFolder(parentId, name);
    }
}
