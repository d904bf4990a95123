/*
 * Loads one page of files shared with the user in the background and merges it into the fragment.
 * Parameters arrive as the array described in fetchSharedFiles, which stores the page and load
 * type for the post step. onSharedFilesLoaded then closes the optional progress dialog. It either
 * updates the list, paging state and headers, or shows the stored error.
 */
package com.cn21.ecloud.activity.fragment;

import com.cn21.ecloud.analysis.bean.BeSharedFileList;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.MessageBean;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.MessageManager;

class LoadSharedFilesTask extends BaseAsyncTask {
    /**
     * Non-null only when the request threw; it selects the error branch and is passed to
     * updateEmptyView.
     */
    private Exception error;
    private ShareFileReceivedFragment.LoadType loadType;
    private LoadingDialog progressDialog;
    /**
     * Kept so that a non-empty result can become the fragment's startPage.
     */
    private int page;
    final boolean showProgress;
    final ShareFileReceivedFragment fragment;

    LoadSharedFilesTask(ShareFileReceivedFragment fragment, BaseActivity activity, boolean showProgress) {
        super(activity);
        this.fragment = fragment;
        this.showProgress = showProgress;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchSharedFiles(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onSharedFilesLoaded((BeSharedFileList) result);
    }

    @Override
    protected void onPreExecute() {
        // The dialog exists only when showProgress is true; the later dismissal checks for null.
        if (showProgress) {
            progressDialog = new LoadingDialog(fragment.getActivity());
            progressDialog.show();
        }
    }

    protected BeSharedFileList fetchSharedFiles(Object... params) {
        // params must be includeFolder, iconOption, page and pageSize as Integers, then a LoadType, in that
        // order. A wrong type throws ClassCastException before the try block.
        int includeFolder = (Integer) params[0];
        int iconOption = (Integer) params[1];
        this.page = (Integer) params[2];
        int pageSize = (Integer) params[3];
        this.loadType = (ShareFileReceivedFragment.LoadType) params[4];
        try {
            ensureEcloudService();
            return ecloudService.listBeSharedFiles(includeFolder, this.page, pageSize, iconOption);
        } catch (Exception e) {
            e.printStackTrace();
            this.error = e;
        }
        return null;
    }

    protected void onSharedFilesLoaded(BeSharedFileList result) {
        // Nothing is touched once the activity is finishing.
        if (!fragment.activity.isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            fragment.finishLoading();
            if (this.error == null) {
                if (result != null) {
                    fragment.removeErrorHeader();
                    // An empty page changes no list data and leaves startPage as it was. For
                    // example, a MORE load of page 3 that returns nothing keeps startPage at 2, so
                    // the next load-more asks for page 3 again.
                    if (result._beSharedFiles.size() > 0) {
                        fragment.startPage = page;

                        //更新消息列表
                        MessageBean beSharedMsg = new MessageBean("beshared");
                        MessageManager.getInstance().removeMessage(beSharedMsg);

                        fragment.startSaveTask(result._beSharedFiles);

                        //更新列表
                        boolean clearData = loadType == ShareFileReceivedFragment.LoadType.REFRESH;
                        fragment.updateFileList(result._beSharedFiles, clearData);
                        //刷新显示
                        fragment.notifyDataSetChanged();
                        fragment.tabViews.updateHeaderTitle();
                    }
                }
            } else {
                fragment.showLoadError(this.error);
            }
            if (fragment.tabViews != null) {
                fragment.tabViews.refreshMoreButton();
            }
            // Called on every path, with null when the load succeeded.
            fragment.updateEmptyView(this.error);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
