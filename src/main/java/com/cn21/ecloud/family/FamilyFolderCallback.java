/*
 * Handles the result of loading a family's root folder. On success it caches the folder under the
 * family id, so FamilyNavigator.openFamily can skip loading next time, opens the folder and
 * records a success event. On failure it shows a toast and records a failure event.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.sdk.family.netapi.bean.Family;

final class FamilyFolderCallback implements FolderLoader.FolderCallback {
    final Family family;
    final BaseActivity activity;


    FamilyFolderCallback(Family family, BaseActivity activity) {
        this.family = family;
        this.activity = activity;
    }

    @Override
    public void onFolderLoaded(Folder folder) {
        AppGlobals.folderCache.put(family.id, folder);
        FamilyNavigator.openFamilyFolder(activity, folder);
        CommonUtils.trackCustomEvent("family_visit_familyspace_succeed",null);
    }

    @Override
    public void onError(Exception e) {
        CommonUtils.showToast(activity, "\u83b7\u53d6\u6839\u76ee\u5f55\u5931\u8d25");
        CommonUtils.trackCustomEvent("family_visit_familyspace_failed",null);

    }
}
