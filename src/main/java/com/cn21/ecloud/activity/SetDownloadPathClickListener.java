package com.cn21.ecloud.activity;

import android.text.TextUtils;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.AppPreferences;

import java.io.File;

/**
 * Handles the download-folder picker's buttons. Back climbs one directory level via pendingPath
 * and closes the screen only at the root. Confirm saves the selected folder as the download path.
 */
class SetDownloadPathClickListener implements View.OnClickListener {

    final SetDownloadPathActivity activity;

    SetDownloadPathClickListener(SetDownloadPathActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.head_left_rlyt:
                // pendingPath is empty at rootPath, as set by DownloadPathLoadTask, so back there
                // finishes instead of navigating.
                if (!TextUtils.isEmpty(this.activity.pendingPath))
                {
                    this.activity.changeDirectory(this.activity.pendingPath);
                    break;
                }
                this.activity.finish();
                break;
            case R.id.sure_btn:
            {
                // Expects at least one selected position; only the first is used, as an index into
                // fileList.
                int position = this.activity.selectionManager.getSelectedPositions().get(0);
                File file = this.activity.fileList.get(position);
                AppPreferences.setDownloadPath(this.activity, file.getPath());
                this.activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
