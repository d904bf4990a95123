/*
 * Opens a family's cloud-file screen. openFamily marks the family as current, then uses the root
 * folder cached in AppGlobals.folderCache or loads it with FolderLoader. FolderLoader's
 * FamilyFolderCallback caches the loaded folder and calls back into openFamilyFolder.
 * openFamilyFolder records the folder as the home folder and starts CloudFileActivity with the
 * folder and a folder-only list request for the first page.
 */
package com.cn21.ecloud.family;

import android.app.Activity;
import android.content.Intent;

import com.cn21.ecloud.activity.CloudFileActivity;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.sdk.family.netapi.bean.Family;

public class FamilyNavigator {

    public static void openFamily(BaseActivity activity, Family family) {
        // This must come first, because openFamilyFolder reads the family id back from the same
        // manager when it builds the request's SpaceInfo.
        FamilyManager.getInstance().setCurrentFamily(family);
        if (AppGlobals.folderCache.containsKey(family.id)) {
            Folder homeFolder = AppGlobals.folderCache.get(family.id);
            openFamilyFolder(activity, homeFolder);
        } else {
            // 查询根目录信息
            FolderLoader loader = new FolderLoader(activity, new FamilyFolderCallback(family, activity));
            loader.loadFolder();
        }
    }

    static void openFamilyFolder(Activity activity, Folder homeFolder) {
        AppGlobals.homeFolderId = homeFolder._id;
        TransferRegistry.get("homeTransfer");
        Intent intent = new Intent(activity, CloudFileActivity.class);
        intent.putExtra("folder", homeFolder);
        FileListRequest request = new FileListRequest();
        request.folderId = homeFolder._id;
        request.folderName = "\u5bb6\u5ead\u4e91";
        request.mediaType = 0;
        request.fileType = 0;
        request.sortType = 0xf;
        // The sort field and sort direction follow the user's saved preferences, so the list opens
        // in the order the user last chose.
        request.orderBy = AppPreferences.getFileSortFieldName(activity);
        request.descending = AppPreferences.isFileSortDescending(activity);
        request.pageNum = 1;
        request.pageSize = 30;
        request.onlyFolders = true;
        // Ties the request to the family that openFamily made current.
        request.extraParams = new SpaceInfo(1, FamilyManager.getInstance().getFamilyId());
        request.fromCache = false;
        request.recursive = true;
        intent.putExtra("request_param", request);
        activity.startActivity(intent);
    }

}
