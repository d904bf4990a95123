/*
 * Drives the share-to-family step of ShareEntryActivity around a family-list load by
 * FamilyManager. onPreExecute shows a loading dialog, and onSuccess or onFailed dismisses it and
 * then acts on AppGlobals.familyList or on the error. The dialog field is shared by these
 * callbacks, so it is created only once onPreExecute has run; the null checks make a missing
 * dialog harmless.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.widget.Toast;

import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.family.FamilyManager;
import com.cn21.ecloud.home.FamilyEmptyActivity;
import com.cn21.ecloud.home.SelectFamilyForShareActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import java.util.ArrayList;
import java.util.List;

class FamilyShareListener implements FamilyManager.FamilyListener {
    LoadingDialog progressDialog;
    final ShareEntryActivity activity;

    FamilyShareListener(ShareEntryActivity activity) {
        this.activity = activity;
        this.progressDialog = null;
    }

    @Override
    public void onPreExecute() {
        this.progressDialog = new LoadingDialog(this.activity);
        this.progressDialog.show();
    }

    @Override
    public void onSuccess() {
        // Nothing happens once the activity is finishing, so no dialog or activity is started from
        // a closing screen; the loading dialog is left as it is in that case.
        if (!this.activity.isFinishing()) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // A null or empty list opens the empty-family page, exactly one family shares straight
            // to it, and two or more open a picker whose answer comes back under request code
            // 1006.
            if (AppGlobals.familyList == null || AppGlobals.familyList.size() <= 0) {
                this.activity.startActivity(new Intent(this.activity, FamilyEmptyActivity.class));
            } else if (AppGlobals.familyList.size() == 1) {
                // The id comes from nfile when isFile is true and from nfolder otherwise, and is
                // wrapped in a one-element list for shareToFamily.
                long shareFileId = this.activity.shareFile.isFile ? this.activity.shareFile.nfile._id : this.activity.shareFile.nfolder._id;
                List<Long> fileIds = new ArrayList<>();
                fileIds.add(Long.valueOf(shareFileId));
                this.activity.shareToFamily(AppGlobals.familyList.get(0).id, fileIds);
            } else {
                long shareFileId = this.activity.shareFile.isFile ? this.activity.shareFile.nfile._id : this.activity.shareFile.nfolder._id;
                Intent intent = new Intent(this.activity, SelectFamilyForShareActivity.class);
                intent.putExtra("fileId", shareFileId);
                this.activity.startActivityForResult(intent, 1006);
            }
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        if (!this.activity.isFinishing()) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            String msg = this.activity.getErrorMessage(throwable);
            // Only a FamilyResponseException whose message CommonUtils flags as an unknown server
            // error gets the confirm dialog; a null error and every other case get a short toast.
            if (throwable == null || !(throwable instanceof FamilyResponseException) || !CommonUtils.isUnknownServerError(msg)) {
                Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
            } else {
                CommonUtils.showConfirmDialog(this.activity, "分享文件失败", "服务器开小差了，分享文件失败");
            }
        }
    }
}
