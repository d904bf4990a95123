/*
 * Background task that fetches a group space's details by id. Once they load, it opens the report
 * page for the chosen file or folder, passing the group's number and name. A loading dialog is
 * shown before the request and dismissed when the result arrives. Any exception during the fetch
 * is caught and turns into a null result, which shows a network-error toast instead.
 */
package com.cn21.ecloud.filemanage.ui;

import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.GroupSpaceInfoV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class GroupSpaceInfoTask extends BaseAsyncTask<Void, Void, GroupSpaceInfoV2> {
    final GroupFileFragment fragment;
    final long groupId;
    /**
     * The item handed on to openReportPage once the group info has arrived.
     */
    final FolderOrFile folderOrFile;
    private LoadingDialog progressDialog = null;

    GroupSpaceInfoTask(GroupFileFragment fragment, BaseActivity bactivity, long groupId, FolderOrFile folderOrFile) {
        super(bactivity);
        this.fragment = fragment;
        this.groupId = groupId;
        this.folderOrFile = folderOrFile;
    }

    @Override
    protected GroupSpaceInfoV2 doInBackground(Void... params) {
        return fetchGroupSpaceInfo(params);
    }

    @Override
    protected void onPostExecute(GroupSpaceInfoV2 result) {
        onGroupSpaceInfoLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(fragment.mContext);
        }
        progressDialog.show();
    }

    protected GroupSpaceInfoV2 fetchGroupSpaceInfo(Void... params) {
        GroupSpaceInfoV2 groupInfo = null;
        try {
            // Called first so that ecloudService is set up before the request uses it.
            ensureEcloudService();
            groupInfo = ecloudService.getGroupSpaceInfo(String.valueOf(groupId), null, null, null);
        } catch (Exception e) {
            // Failures are only printed; returning null is what tells onGroupSpaceInfoLoaded to
            // show the error toast.
            e.printStackTrace();
        }
        return groupInfo;
    }

    protected void onGroupSpaceInfoLoaded(GroupSpaceInfoV2 result) {
        super.onPostExecute(result);
        // If the activity is gone or finishing, the dialog and the result are both ignored.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                fragment.openReportPage(folderOrFile, result.groupNumber, result.groupName);
            } else {
                Toast.makeText(fragment.mContext, "网络错误，操作中断", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
