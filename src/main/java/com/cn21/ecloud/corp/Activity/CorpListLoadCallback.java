/*
 * Reacts to the corp list loader's lifecycle, updating the pull-to-refresh list, the error views
 * and the screen's corp list. On success it reads the loaded corps from AppGlobals.corpList rather
 * than from a parameter, so the loader must have filled that list first. In switch mode it opens a
 * corp directly when one can be picked, otherwise it fills the list; with no corps it sends the
 * user to create a free corp. On error it keeps cached corps visible when there are any, and both
 * outcomes record the load time.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.corp.list.CorpListLoader;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.sdk.corp.netapi.bean.Corp;

import java.util.List;

class CorpListLoadCallback implements CorpListLoader.Callback {
    final CorpListActivity activity;

    /**
     * Created only while a mode switch runs, so other loads show just the list's own refresh
     * indicator.
     */
    LoadingDialog progressDialog = null;

    CorpListLoadCallback(CorpListActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onPreExecute() {
        if (activity.inModeSwitch) {
            progressDialog = new LoadingDialog(activity);
            progressDialog.show();
        }
        // Shows the previous load time in the list header while the new load runs.
        activity.mListView.setRefreshTime(activity.refreshTime);
    }

    @Override
    public void onSuccess() {
        if (activity.isFinishing()) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // The mode-switch flag is cleared only when its dialog was showing, tying it to the
            // dialog opened in onPreExecute.
            activity.inModeSwitch = false;
        }
        long lastCorpListTime = System.currentTimeMillis();
        // The timestamp is persisted, and its formatted form feeds setRefreshTime at the start of
        // the next load.
        AppPreferences.setLastCorpListTime(activity, lastCorpListTime);
        activity.refreshTime = DateUtils.formatTimestamp(lastCorpListTime,
                "yyyy-MM-dd HH:mm:ss");
        activity.mListView.stopRefresh();
        activity.mListView.setVisibility(View.VISIBLE);
        activity.mErrorLayout.setVisibility(View.GONE);
        // The list is emptied before refilling so entries from an earlier load do not remain.
        activity.corpList.clear();
        List<Corp> cacheCorps = AppGlobals.corpList;
        if (cacheCorps != null && cacheCorps.size() > 0) {
            if (activity.isSwitchMode()) {
                // With exactly one corp there is nothing to choose, so it is opened directly.
                if (cacheCorps.size() == 1) {
                    Corp corp = cacheCorps.get(0);
                    activity.switchToCorp(corp);
                } else {
                    // With several corps, the corp from findCurrentCorp is opened if there is one;
                    // if not, the user picks from the filled list.
                    Corp defaultCorp = activity.findCurrentCorp();
                    if (defaultCorp != null) {
                        activity.switchToCorp(defaultCorp);
                    } else {
                        activity.corpList.addAll(cacheCorps);
                        activity.refreshAdapter();
                        activity.hideErrorHeader();
                    }
                }
            } else {
                activity.titleBar.rightFrame.setVisibility(View.VISIBLE);
                activity.showCreateCorpButton();
                // The title bar's right button stays visible when isCreatorAbsent is true for the
                // loaded corps and is hidden otherwise.
                if (activity.isCreatorAbsent(cacheCorps)) {
                    activity.titleBar.rightFrame.setVisibility(View.VISIBLE);
                    activity.showCreateCorpButton();
                } else {
                    activity.titleBar.rightFrame.setVisibility(View.GONE);
                }
                activity.corpList.addAll(cacheCorps);
                activity.refreshAdapter();
                activity.hideErrorHeader();
            }
        } else {
            // No corps at all: corp creation starts with FROM_WHERE 0 and this screen closes,
            // whereas the create button passes 1 and keeps the list open.
            Intent intent = new Intent(activity,
                    CreateFreeCorpActivity.class);
            intent.putExtra("FROM_WHERE", 0);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onError(Throwable error) {
        if (activity.isFinishing()) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        long lastCorpListTime = System.currentTimeMillis();
        // Failed loads also save the time, so the header shows when the last attempt happened.
        AppPreferences.setLastCorpListTime(activity, lastCorpListTime);
        activity.refreshTime = DateUtils.formatTimestamp(lastCorpListTime,
                "yyyy-MM-dd HH:mm:ss");
        activity.mListView.stopRefresh();
        List<Corp> cacheCorps = AppGlobals.corpList;
        // A server response error with cached corps keeps the list and shows the error header;
        // without cached corps the full error layout replaces the list.
        if (error != null && error instanceof ECloudResponseException) {
            if (cacheCorps != null && cacheCorps.size() > 0) {
                activity.mErrorLayout.setVisibility(View.GONE);
                activity.mListView.setVisibility(View.VISIBLE);
                activity.showErrorHeader();
            } else {
                activity.mErrorLayout.setVisibility(View.VISIBLE);
                activity.mListView.setVisibility(View.GONE);
                activity.hideErrorHeader();
            }
        } else {
            // Other errors leave the list and error layout as they are and only toast, using the
            // network message when NetworkUtils classifies the error as a network failure.
            activity.hideErrorHeader();
            if (error != null
                    && NetworkUtils.isNetworkException((Exception) error)) {
                CommonUtils.showToast(ApplicationEx.application,
                        activity.getString(R.string.network_exception));
            } else {
                CommonUtils
                        .showToast(ApplicationEx.application, "加载失败");
            }
        }
    }
}
