/*
 * Callback for removing a folder's group space, called before the request starts and once it ends
 * with a result or an error. onPreExecute shows a loading dialog that cannot be cancelled, with
 * CancelGroupDialogListener attached. The result and error handlers dismiss that dialog and report
 * to the user. They act only while the fragment's activity exists and is not finishing, so a late
 * result is ignored. On success the handler marks the folder as no longer a group space and
 * refreshes the list. On both success and failure it leaves selection mode and removes the
 * fragment's menu view.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.ViewGroup;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

class CancelGroupTask extends EmptyAsyncCallback {
    final CloudFileFragment fragment;
    /**
     * Created in onPreExecute; it stays null if a result arrives without that call, which is why
     * both handlers check it.
     */
    LoadingDialog progressDialog;

    CancelGroupTask(CloudFileFragment cloudfilefragment) {
        fragment = cloudfilefragment;
    }

    @Override
    public void onError(Exception exception) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (progressDialog != null)
                progressDialog.dismiss();
            // Only shows a toast: selection mode and the menu view are left in place after an
            // error.
            CommonUtils.showErrorToast(fragment.getActivity(), exception, "\u53D6\u6D88\u7FA4\u7A7A\u95F4");
        }
    }

    @Override
    public void onPreExecute() {
        progressDialog = new LoadingDialog(fragment.getActivity());
        progressDialog.setMessage("\u6B63\u5728\u53D6\u6D88\u7FA4...");
        // With setCancelable(false), the back key does not dismiss the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(new CancelGroupDialogListener(CancelGroupTask.this));
        progressDialog.show();
    }

    @Override
    public void onPostExecute(Object result) {
        handleCancelGroupResult((Folder) result);
    }

    /**
     * A null folder counts as failure; any non-null folder counts as success.
     */
    public void handleCancelGroupResult(Folder folder) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (progressDialog != null)
                progressDialog.dismiss();
            if (folder != null) {
                CommonUtils.showCustomDialog(fragment.getActivity(), "\u53D6\u6D88\u7FA4\u7A7A\u95F4\u6210\u529F", 1);
                fragment.exitSelectionMode();
                fragment.sendGroupSpaceUpdate();
                // -1 is written after sendGroupSpaceUpdate and before notifyDataSetChanged, so the
                // refreshed list shows the folder without its group space.
                folder._groupSpaceId = -1;
                fragment.notifyDataSetChanged();
            } else {
                CommonUtils.showCustomDialog(fragment.getActivity(), "\u53D6\u6D88\u5931\u8D25", 0);
            }
            fragment.exitSelectionMode();
            ((ViewGroup) fragment.getActivity().getWindow().getDecorView()).removeView(fragment.menuView);
            // Cleared after removal so that later handlers see that no menu view is attached.
            fragment.menuView = null;
        }
    }
}
