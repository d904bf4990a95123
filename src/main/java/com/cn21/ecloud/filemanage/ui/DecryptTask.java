/*
 * Callback for removing encryption from the selected items, with a non-cancellable loading dialog
 * shown from onPreExecute. On success it reports the number of files plus folders handled and
 * reports the result with 1. It then removes the returned items from the list, leaves selection
 * mode and removes the menu view. A null result or an error reports with 0 and leaves the
 * selection in place for another try. All handlers do nothing once the fragment's activity is gone
 * or finishing.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.ViewGroup;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class DecryptTask extends EmptyAsyncCallback {
        final CloudFileFragment fragment;
        /**
         * Passed to removeDeletedItems together with the returned list, so it has to be the list
         * of items that were selected.
         */
        final List selectedItems;
        /**
         * The error and result handlers dismiss this without a null check, so they rely on
         * onPreExecute having run first.
         */
        LoadingDialog progressDialog;

        DecryptTask(CloudFileFragment fragment, List selectedItems) {
            this.fragment = fragment;
            this.selectedItems = selectedItems;
        }

        @Override
        public void onError(Exception exception) {
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                progressDialog.dismiss();
                CommonUtils.showErrorToast(fragment.getActivity(), exception, "\u89E3\u5BC6");
                fragment.reportMoveResult(0, 3);
            }
        }

        @Override
        public void onPreExecute() {
            progressDialog = new LoadingDialog(fragment.getActivity());
            progressDialog.setMessage("\u6B63\u5728\u53D6\u6D88\u52A0\u5BC6...");
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(new DecryptCancelListener(DecryptTask.this));
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Object result) {
            handleDecryptResult((FileList) result);
        }

        public void handleDecryptResult(FileList filelist) {
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                progressDialog.dismiss();
                if (filelist != null) {
                    // The count is _fileList.size() plus _folderList.size(); for example, 3 files
                    // and 2 folders give 5.
                    CommonUtils.showCustomDialog(fragment.getActivity(), (new StringBuilder("\u6210\u529F\u89E3\u5BC6")).append(filelist._fileList.size() + filelist._folderList.size()).append("\u4E2A\u6587\u4EF6").toString(), 1);
                    fragment.reportMoveResult(1, 3);
                    fragment.removeDeletedItems(filelist, selectedItems);
                    fragment.exitSelectionMode();
                    ((ViewGroup) fragment.getActivity().getWindow().
                            getDecorView()).removeView(fragment.menuView);
                    fragment.menuView = null;
                } else {
                    CommonUtils.showCustomDialog(fragment.getActivity(), "\u7F51\u7EDC\u9519\u8BEF\uFF0C\u64CD\u4F5C\u4E2D\u65AD", 0);
                    // Same report as the error path, and selection mode stays active.
                    fragment.reportMoveResult(0, 3);
                }
            }
        }
    }
