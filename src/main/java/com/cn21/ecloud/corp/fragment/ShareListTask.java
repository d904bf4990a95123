/*
 * Loads one page of the current corp's shared folders off the main thread and hands it to
 * CorpShareFragment. onPreExecute reads the corp id and may show a LoadingDialog. fetchShares
 * calls listCorpShare with the fragment's pageIndex and a page size of 30. showResult then updates
 * the fragment.
 */
package com.cn21.ecloud.corp.fragment;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.sdk.corp.netapi.bean.CorpShareList;

class ShareListTask extends BaseAsyncTask {
    final CorpShareFragment fragment;
    private LoadingDialog progressDialog;
    private long corpId;
    final boolean showProgress;

    ShareListTask(CorpShareFragment corpShareFragment, BaseActivity activity, boolean showProgress) {
        super(activity);
        fragment = corpShareFragment;
        this.showProgress = showProgress;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchShares((Void[])params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((CorpShareList)o);
    }

    @Override
    protected void onPreExecute() {
        // Read on the main thread before the fetch; a value of 0 skips the request and yields
        // null.
        corpId = CorpManager.getInstance().getCorpId();
        if (showProgress) {
            progressDialog = new LoadingDialog(fragment.getActivity());
            progressDialog.show();
        }
        fragment.mListView.setRefreshTime(fragment.refreshTime);
    }

    protected CorpShareList fetchShares(Void... params) {
        CorpShareList shareList = null;
        try {
            ensureCorpService();
            if (corpId != 0) {
                shareList = corpService.listCorpShare(corpId, true, false, false, fragment.pageIndex, 30);
            }
        } catch (Exception e) {
            // Any failure is printed and the task returns null, so showResult keeps the old list.
            e.printStackTrace();
        }
        return shareList;
    }

    protected void showResult(CorpShareList shareList) {
        // Nothing is touched once the activity is finishing.
        if (!fragment.activity.isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The refresh time is stored and shown even when the fetch failed or returned null.
            long now = System.currentTimeMillis();
            AppPreferences.setLastCorpShareListTime(fragment.activity, now);
            fragment.refreshTime = DateUtils.formatTimestamp(now, "yyyy-MM-dd HH:mm:ss");
            if (fragment.mListView != null) {
                fragment.mListView.stopRefresh();
            }
            // A null result leaves the list as it was; showEmptyView still runs, so an empty list
            // shows its placeholder.
            if (shareList != null) {
                fragment.shareList = shareList;
                fragment.notifyDataSetChanged();
            }
            fragment.showEmptyView();
        }
    }
}
