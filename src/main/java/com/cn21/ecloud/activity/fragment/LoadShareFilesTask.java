/*
 * Fetches one page through ecloudService.listShareFiles and hands it to onFilesLoaded, which
 * updates ShareSentFragment. loadInBackground keeps pageNo and loadType in fields so the result
 * step can use them; it stores a caught exception in lastException and returns null. onFilesLoaded
 * stops the loading state, then either merges a non-empty page or reports the error. After the
 * finishing check it always updates the more button and the empty view.
 */
package com.cn21.ecloud.activity.fragment;

import com.cn21.ecloud.analysis.bean.ShareFileList;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

/**
 * Loads one page of sent shares. The execute arguments are, in order: includeFolder, iconOption,
 * page number and page size as Integer, then a LoadType.
 */
class LoadShareFilesTask extends BaseAsyncTask {
    private LoadingDialog progressDialog;
    final ShareSentFragment fragment;
    /**
     * Set in loadInBackground and read in onFilesLoaded.
     */
    private ShareSentFragment.LoadType loadType;
    private int pageNo;
    private Exception lastException;
    /**
     * When false, no dialog is created and the dismiss in onFilesLoaded is skipped.
     */
    final boolean showProgress;

    LoadShareFilesTask(ShareSentFragment fragment, BaseActivity activity, boolean showProgress) {
        super(activity);
        this.fragment = fragment;
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            progressDialog = new LoadingDialog(fragment.getActivity());
            progressDialog.show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onFilesLoaded((ShareFileList) result);
    }

    protected ShareFileList loadInBackground(Object... params) {
        // Wrong types or order in the execute arguments end in a ClassCastException. The server
        // call below takes iconOption last, unlike the order here.
        int includeFolder = (Integer) params[0];
        int iconOption = (Integer) params[1];
        pageNo = (Integer) params[2];
        int pageSize = (Integer) params[3];
        loadType = (ShareSentFragment.LoadType) params[4];

        try {
            ensureEcloudService();
            return ecloudService.listShareFiles(includeFolder, pageNo, pageSize, iconOption);
        } catch (Exception e) {
            e.printStackTrace();
            lastException = e;
            return null;
        }
    }

    protected void onFilesLoaded(ShareFileList result) {
        // Touches no view when the activity is finishing.
        if(fragment.activity.isFinishing())
            return ;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        fragment.stopLoading();
        if (lastException == null) {
            if (result != null) {
                fragment.hideErrorHeader();
                // An empty page leaves firstPage and the list as they are. For example, with
                // firstPage 2, a load that asks for page 3 and gets nothing keeps firstPage at 2.
                if(result._fileList.size()>0){
                    fragment.firstPage = pageNo;
                    // Only REFRESH counts as refreshed; MORE and any other type reach
                    // onShareFilesLoaded as false.
                    boolean refreshed = loadType == ShareSentFragment.LoadType.REFRESH;
                    fragment.onShareFilesLoaded(result._fileList,refreshed);
                    fragment.notifyDataSetChanged();
                    fragment.actionViews.updateHeaderTitle();
                }
            }
        } else {
            fragment.onLoadError(lastException);
        }
        if (fragment.actionViews != null) {
            fragment.actionViews.updateMoreButton();
        }
        // Receives lastException, which is null on success, so the empty view can reflect a failed
        // load.
        fragment.updateEmptyView(lastException);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
