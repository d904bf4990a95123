/*
 * Callback for turning a folder into a group space; it receives a LoadingDialog that the caller
 * already created. Once the request ends, it dismisses that dialog while the fragment's activity
 * is still alive. Errors become a sensitive-word dialog, an error toast or a network toast. A
 * result stores the new group space id on the folder, refreshes the list and opens
 * ContactsForGroupList for that group space. After any result, success or failure, it leaves
 * selection mode and removes the menu view. Errors leave both in place.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.ContactsForGroupList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;

class CreateGroupTask extends EmptyAsyncCallback {
        final CloudFileFragment fragment;
        /**
         * Supplied by the caller; onPreExecute is empty, so showing this dialog is the caller's
         * job.
         */
        final LoadingDialog progressDialog;
        final Folder folder;

        CreateGroupTask(CloudFileFragment fragment, LoadingDialog progressDialog, Folder folder) {
            this.fragment = fragment;
            this.progressDialog = progressDialog;
            this.folder = folder;
        }

        @Override
        public void onError(Exception exception) {
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                
                progressDialog.dismiss();
                // A response exception with reason 64 gets a confirm dialog. Any other response
                // exception gets an error toast, and a network exception gets a network toast.
                // Other exceptions are dropped silently after the dialog is dismissed.
                if (exception != null && (exception instanceof ECloudResponseException)) {
                    ECloudResponseException exp = (ECloudResponseException) exception;
                    // 内容含有敏感词
                    if (exp.getReason() == 64) {
                        ConfirmDialog dlg = new ConfirmDialog(fragment.mContext);
                        dlg.setContentWithIcon(R.drawable.dialog_fail_icon, "亲，您输入的内容有敏感词啦，请更换一下再试吧", null);
                        dlg.setConfirmButton(null, new SensitiveWordDialogClickListener(CreateGroupTask.this, dlg));
                        dlg.show();
                    } else
                        CommonUtils.showErrorToast(fragment.getActivity(), exception, "createFolderGroup");
                } else if (exception != null && NetworkUtils.isNetworkException(exception)) {
                    CommonUtils.showToast(fragment.getActivity(), fragment.getString(R.string.network_exception));
                }
            }

        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(Object result) {
            handleCreateGroupResult((GroupSpaceV2) result);
        }

        /**
         * A null groupSpace counts as failure. Cleanup of the selection UI runs after either
         * branch.
         */
        public void handleCreateGroupResult(GroupSpaceV2 groupSpace) {
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                progressDialog.dismiss();
                if (groupSpace != null) {
                    CommonUtils.showCustomDialog(fragment.getActivity(), "\u521B\u5EFA\u6210\u529F", 1);
                    // The id is written to the selected folder before notifyDataSetChanged, so the
                    // list redraws it as a group space.
                    folder._groupSpaceId = groupSpace.groupSpaceId;
                    fragment.notifyDataSetChanged();
                    Intent intent = new Intent(fragment.mContext, ContactsForGroupList.class);
                    Bundle bundle = new Bundle();
                    // The contacts screen reads the group space from the key "groupSpace", so that
                    // key must stay the same on both sides.
                    bundle.putParcelable("groupSpace", groupSpace);
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);
                    fragment.sendGroupSpaceUpdate();
                } else {
                    CommonUtils.showCustomDialog(fragment.getActivity(), "\u521B\u5EFA\u5931\u8D25", 0);
                }
                
                fragment.exitSelectionMode();
                ((ViewGroup) fragment.getActivity().getWindow().
                        getDecorView()).removeView(fragment.menuView);
                fragment.menuView = null;
            }

        }
        
    }
