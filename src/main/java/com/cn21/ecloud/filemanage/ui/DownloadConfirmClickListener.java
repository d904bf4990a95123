package com.cn21.ecloud.filemanage.ui;

import android.content.DialogInterface;
import android.view.View;

import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

/**
 * Confirms a download of files to path from the group file fragment.
 */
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
      // The dialog is dismissed and the event tracked before either branch runs.
      this.dialog.dismiss();
      CommonUtils.trackCustomEvent("group_file_download", null);
      
      // With familyFlag set, the download runs only from the second listener given to
      // NetChangeDialogActivity.a, since the first only dismisses. Without the flag it starts at
      // once.
      if (AppGlobals.familyFlag)
        NetChangeDialogActivity.a(this.fragment.getActivity(), new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialogInterface, int which)
          {
            dialogInterface.dismiss();
          }
        }
        , new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialogInterface, int which)
          {
            // Finishes that activity instance before starting the download.
            NetChangeDialogActivity.getInstance().finish();
            fragment.downloadFiles(files, path,false);
            dialogInterface.dismiss();
          }
        });
      else
        fragment.downloadFiles(files, path,false);
    }
  }
