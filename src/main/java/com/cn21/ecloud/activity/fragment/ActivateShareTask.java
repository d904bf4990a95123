/*
 * Activates one share on the server and then updates the sent-shares list in ShareSentFragment.
 * onPreExecute shows a loading dialog. activateShare calls ecloudService and turns any exception
 * into false. showActivateResult takes that Boolean, dismisses the dialog, shows the outcome,
 * marks matching list entries and records a user action. The task reads and changes the fragment's
 * shareFiles list and selection state directly.
 */
package com.cn21.ecloud.activity.fragment;

import com.cn21.ecloud.analysis.bean.ShareFile;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.IndicatorDialog;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.HashMap;

class ActivateShareTask extends BaseAsyncTask {
    /**
     * Compared by value with each ShareFile.shareId once activation succeeds.
     */
    final Long shareId;
    final ShareSentFragment fragment;
    private LoadingDialog progressDialog;

    ActivateShareTask(ShareSentFragment fragment, BaseActivity activity, Long shareId) {
        super(activity);
        this.fragment = fragment;
        this.shareId = shareId;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is created once per task instance and reused if onPreExecute runs again.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(fragment.activity);
        }
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return activateShare((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showActivateResult((Boolean) result);
    }

    protected Boolean activateShare(Void... voids) {
        try {
            // ensureEcloudService has to run first, because ecloudService is used right after it.
            ensureEcloudService();
            ecloudService.activateShare(shareId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected void showActivateResult(Boolean success) {
        // If the activity is finishing, this returns before any dialog or list is touched, and no
        // user action is recorded.
        if(fragment.activity.isFinishing())
            return ;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (success.booleanValue()) {
            IndicatorDialog dlg = new IndicatorDialog(fragment.getActivity());
            dlg.showResult(true, "激活成功");
            dlg.show();
            // Every entry with the same id is marked, e.g. activating share 42 sets status 1 on
            // all list items whose shareId is 42; the adapter is then told to redraw.
            for (ShareFile shareFile : fragment.shareFiles) {
                if (shareFile.shareId == shareId.longValue()) {
                    shareFile.status = 1;
                }
            }
            fragment.notifyDataSetChanged();
        } else {
            IndicatorDialog dlg = new IndicatorDialog(fragment.getActivity());
            dlg.showResult(false, "网络异常，操作中断");
            dlg.show();
        }
        HashMap<String, Object> visitLike = new HashMap();
        // Logs result 1 for success and 0 for failure under the activateShareLink action.
        visitLike.put("result", success.booleanValue() ? Integer.valueOf(1) : Integer.valueOf(0));
        CommonUtils.recordUserAction("activateShareLink", visitLike);
        // Selection mode is left after either outcome.
        if (fragment.selectionManager.isSelectionMode()) {
            fragment.exitEditMode();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Closes the loading dialog when the task is cancelled, so it does not stay on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

}
