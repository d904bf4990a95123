/*
 * Fetches user info for the accounts of a list of shared files and hands it to the fragment for
 * display. The constructor takes the first file's account, and onPreExecute appends the rest
 * separated by semicolons. loadUserInfos sends that string to listUserInfos. showUserInfos fills
 * the list on success or shows a failure indicator on null.
 */
package com.cn21.ecloud.activity.fragment;

import com.cn21.ecloud.analysis.bean.BeSharedFile;
import com.cn21.ecloud.analysis.bean.UserInfoExt;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.IndicatorDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

class LoadShareUsersTask extends BaseAsyncTask  {
    final List sharedFiles;
    String accounts;
    final ShareFileReceivedFragment fragment;

    LoadShareUsersTask(ShareFileReceivedFragment fragment, BaseActivity activity, List sharedFiles) {
        super(activity);
        this.fragment = fragment;
        this.sharedFiles = sharedFiles;
        // sharedFiles must be non-empty; get(0) on an empty list throws.
        accounts = ((BeSharedFile) sharedFiles.get(0)).account;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadUserInfos(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showUserInfos((List) result);
    }

    @Override
    protected void onPreExecute() {
        // Accounts a, b, c become "a;b;c"; loadUserInfos reads this string, so the join must be
        // done first.
        for (int i = 1; i < sharedFiles.size(); i++) {
            accounts = accounts + ";" + ((BeSharedFile) sharedFiles.get(i)).account;
        }
    }

    protected List<UserInfoExt> loadUserInfos(Object... params) {
        List<UserInfoExt> usersList = null;
        try {
            ensureEcloudService();
            return ecloudService.listUserInfos(accounts);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return usersList;
    }

    protected void showUserInfos(List<UserInfoExt> userInfo) {
        if (userInfo != null) {
            fragment.fillUserInfo(userInfo);
            fragment.notifyDataSetChanged();
        } else {
            IndicatorDialog indicatorDialog = new IndicatorDialog(fragment.getActivity());
            indicatorDialog.showResult(false, "头像获取失败");
            indicatorDialog.show();
        }
    }


    @Override
    public void cancel() {
        super.cancel();
    }
}
