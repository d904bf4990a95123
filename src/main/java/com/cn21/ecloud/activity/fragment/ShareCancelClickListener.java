/*
 * Starts share cancellation from the entries selected in the fragment's listWorker. An empty
 * selection shows a short toast and nothing else happens. Otherwise the selected ShareFile list is
 * passed to the fragment's showCancelDialog.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;
import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.ShareFile;

import java.util.List;

class ShareCancelClickListener implements View.OnClickListener {
    final ShareSentFragment.ActionViews holder;

    ShareCancelClickListener(ShareSentFragment.ActionViews holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        List<ShareFile> shareFiles = holder.fragment.listWorker.getSelectedFiles();
        if (shareFiles.isEmpty()) {
            Toast.makeText(holder.fragment.activity, "请至少选择一个文件！", Toast.LENGTH_SHORT).show();
        } else {
            holder.fragment.showCancelDialog(shareFiles);
        }
    }
}
