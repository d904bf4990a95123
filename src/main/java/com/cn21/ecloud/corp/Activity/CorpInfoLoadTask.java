/*
 * Background task that fetches one corp's details by its id, then on the UI thread stores them in
 * CorpManager and either opens the corp or shows an expiry dialog. doInBackground runs the network
 * call through fetchCorpInfo, and onPostExecute hands that result to onCorpInfoResult. The silent
 * flag suppresses the loading dialog, the navigation and the failure toast, so a silent run only
 * refreshes the cached corp info.
 */
package com.cn21.ecloud.corp.Activity;

import android.widget.Toast;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.sdk.corp.netapi.bean.Corp;
import com.cn21.sdk.corp.netapi.bean.CorpInfo;

class CorpInfoLoadTask extends BaseAsyncTask {
    final CorpListActivity activity;

    LoadingDialog progressDialog = null;

    private final boolean silent;
    private final Corp corp;
    private Exception loadError;

    CorpInfoLoadTask(CorpListActivity instance, BaseActivity activity,
                     boolean runSilent, Corp aCorp) {
        super(activity);
        this.activity=instance;
        this.silent = runSilent;
        this.corp = aCorp;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchCorpInfo((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onCorpInfoResult((CorpInfo) result);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is built even for silent runs so onCorpInfoResult can check it the same way;
        // it is simply not shown.
        progressDialog = new LoadingDialog(activity);
        progressDialog.setMessage("正在获取企业信息");
        if (!silent) {
            progressDialog.show();
        }
    }

    protected CorpInfo fetchCorpInfo(Void... params) {
        try {
            ensureCorpService();
            CorpInfo corpInfo = corpService.getCorpInfo(corp.corpId);
            return corpInfo;
        } catch (Exception e) {
            e.printStackTrace();
            loadError = e;
        }
        return null;
    }

    protected void onCorpInfoResult(CorpInfo corpInfo) {
        // No UI work once the screen is finishing, so no dialog or toast touches a closing
        // activity.
        if (activity.isFinishing()) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (corpInfo != null) {
            // The cache is updated even when silent; only the follow-up UI depends on the flag.
            CorpManager.getInstance().updateCorpInfo(corpInfo);
            if (!silent) {
                if (corpInfo.isExpire) {
                    activity.showExpiredDialog(corpInfo.isPro);
                } else {
                    activity.switchToCorp(corp);
                }
            }
        } else if (!silent) {
            Toast.makeText(activity, "获取企业信息失败", Toast.LENGTH_SHORT).show();
        }
    }
}
