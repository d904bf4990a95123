/*
 * Handles the confirm button of a group-file download dialog. It closes the dialog and records a
 * tracking event. It then either shows the network-change dialog or starts downloading the held
 * files into path through the fragment. Both network-dialog listeners get this object, which
 * carries the fragment, files and path.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class DownloadConfirmClickListener implements View.OnClickListener {
    final GroupFileFragment fragment;
    final ConfirmDialog dialog;
    final List files;
    final String path;

    DownloadConfirmClickListener(final GroupFileFragment fragment, final ConfirmDialog dialog, final List files, final String path)
    {
      this.fragment = fragment;
      this.dialog = dialog;
      this.files = files;
      this.path = path;
    }

    @Override
    public void onClick(View view)
    {
      // Dismissed first so the confirm dialog is gone before another dialog or the download
      // begins.
      this.dialog.dismiss();
      CommonUtils.trackCustomEvent("group_file_download", null);
      
      // With familyFlag set, the network dialog offers downloading now or only queueing. Without
      // the flag it starts at once.
      if (AppGlobals.familyFlag)
        NetChangeDialogActivity.showNetChangeDialog(this.fragment.getActivity(),
                new CancelDownloadClickListener(this), new AddToTransferClickListener(this));
      else
        fragment.downloadFiles(files, path,false);
    }
  }
