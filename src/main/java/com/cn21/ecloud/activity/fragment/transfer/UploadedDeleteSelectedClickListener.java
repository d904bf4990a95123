/*
 * Delete button for the uploaded list in select mode. It takes the checked CompletionRecords from
 * listWorker and opens the delete confirmation for them.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;
import android.widget.Toast;

import com.cn21.ecloud.transfer.db.CompletionRecord;

import java.util.List;

class UploadedDeleteSelectedClickListener implements View.OnClickListener {

    final TransferUploadedFragment.ActionBarViews helper;

    UploadedDeleteSelectedClickListener(TransferUploadedFragment.ActionBarViews helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        List<CompletionRecord> selectedItems = helper.fragment.listWorker.getSelectedItems();
        // With nothing selected, a short toast asks for at least one file and no dialog appears.
        if (selectedItems.isEmpty()) {
            Toast.makeText(helper.fragment.mContext, "请至少选择一个文件！", Toast.LENGTH_SHORT).show();
            return;
        }
        helper.fragment.showDeleteConfirm(selectedItems);
    }
}
