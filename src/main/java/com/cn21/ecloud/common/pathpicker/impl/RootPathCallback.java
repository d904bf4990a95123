/*
 * Applies a folder load's result to the picker screen. For the root request (index -1), the user
 * role decides whether confirming and creating folders is allowed. For any other request, the
 * current folder's rights string decides through applyPermissions. It then sets the title, the
 * back area by path depth, the path text and the list, and closes the dialog. On error it ends the
 * refresh, closes the dialog and passes the error to showEmptyOrError.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;

import java.io.File;

final class RootPathCallback implements PathPickerWorker.PickerCallback {

    final PathPickerActivity activity;
    final int requestIndex;

    RootPathCallback(PathPickerActivity activity, int requestIndex) {
        this.activity = activity;
        this.requestIndex = requestIndex;
    }

    @Override
    public void onStart() {
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(int count, String currentName) {
        String path = activity.worker.getCurrentPath();
        if(requestIndex == -1){
            // Any role other than 3 enables both actions at the root; role 3 disables both.
            if(CorpManager.getInstance().getUserRole() != 3){
                activity.canConfirm = true;
                activity.canCreateFolder = true;
            }
            else{
                activity.canConfirm = false;
                activity.canCreateFolder = false;
            }
            activity.updateButtonBackgrounds(activity.canCreateFolder,activity.canConfirm);
        }
        else {
            String opright = activity.worker.getCurrentParams().opRights;
            activity.applyPermissions(opright);
        }
        activity.headerBar.h_title.setText(currentName);
        // One path segment means the top level, so the back area is hidden. Example with separator
        // "/": "a" splits into 1 piece and hides it, while "a/b" splits into 2 and shows it.
        if (path.split(File.separator).length <= 1) {
            activity.headerBar.h_left_rlyt.setVisibility(View.INVISIBLE);
        } else {
            activity.headerBar.h_left_rlyt.setVisibility(View.VISIBLE);
        }
        activity.mMoveFolder_tv.setText(path);
        activity.onListRefreshed();
        activity.showDirectories(count);
        activity.loadingDialog.dismiss();
        activity.showEmptyOrError(null);
    }

    @Override
    public void onError(Exception e) {
        activity.onListRefreshed();
        activity.loadingDialog.dismiss();
        // A toast appears only while the worker still reports folders; otherwise showEmptyOrError
        // alone reports the failure.
        if (activity.worker.getFolderCount() > 0) {
            if (NetworkUtils.isNetworkException(e)) {
                CommonUtils.showToast(ApplicationEx.application, activity.getString(R.string.network_exception));
            } else {
                CommonUtils.showToast(ApplicationEx.application, "加载失败");
            }
        }
        activity.showEmptyOrError(e);
    }
}
