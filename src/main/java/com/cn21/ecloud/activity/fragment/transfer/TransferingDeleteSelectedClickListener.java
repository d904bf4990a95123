/*
 * Delete button for the transferring list in edit mode. It reads the checked ProgressData items
 * through listWorker and the fragment's selectionState, then opens the delete confirmation for
 * them.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;
import android.widget.Toast;

import com.cn21.ecloud.bean.ProgressData;

import java.util.List;

class TransferingDeleteSelectedClickListener implements View.OnClickListener {

    final TransferingFileFragment.TabViewHelper helper;

    TransferingDeleteSelectedClickListener(TransferingFileFragment.TabViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        List<ProgressData> list = helper.fragment.listWorker.getSelectedData(helper.fragment.selectionState);
        // An empty selection shows a toast asking for at least one file, and no confirmation
        // dialog is opened.
        if (list.isEmpty()) {
            Toast.makeText(helper.fragment.mContext, "请至少选择一个文件！", Toast.LENGTH_SHORT).show();
            return;
        }
        helper.fragment.showDeleteConfirm(list);
    }
}
