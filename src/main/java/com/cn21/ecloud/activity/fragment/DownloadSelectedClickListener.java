/*
 * Click handler for the batch save action: it reads the worker's current selection and opens the
 * copy dialog only for 1 to 60 files.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;
import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.BeSharedFile;

import java.util.List;

class DownloadSelectedClickListener implements View.OnClickListener {
    final ShareFileReceivedFragment.ShareTabViews holder;

    DownloadSelectedClickListener(ShareFileReceivedFragment.ShareTabViews holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        List<BeSharedFile> selectedFiles = holder.fragment.listWorker.getSelectedFiles();
        // An empty selection shows a hint and stops here.
        if (selectedFiles.isEmpty()) {
            Toast.makeText(holder.fragment.activity,
                    "请至少选择一个文件！",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The limit is inclusive: 60 files reach the dialog, while 61 only get a toast and nothing
        // is copied.
        if (selectedFiles.size() > 60) {
            Toast.makeText(this.holder.fragment.activity,
                    "单次最多只能转存60个文件哦~\n",
                    Toast.LENGTH_SHORT).show();
        } else {
            holder.fragment.showCopyDialog(selectedFiles);
        }
    }
}
