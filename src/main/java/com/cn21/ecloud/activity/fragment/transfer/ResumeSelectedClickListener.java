/*
 * Resumes the transfer tasks checked in the transferring list, then redraws the list and cancels
 * edit mode. The checked items come from listWorker, filtered by the fragment's selectionState.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;
import android.widget.Toast;

import com.cn21.ecloud.bean.ProgressData;

import java.util.List;

class ResumeSelectedClickListener implements View.OnClickListener {

    final TransferingFileFragment.TabViewHelper helper;

    ResumeSelectedClickListener(TransferingFileFragment.TabViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        List<ProgressData> selectedItems = helper.fragment.listWorker.getSelectedData(helper.fragment.selectionState);
        // An empty selection shows a toast and returns without resuming anything or leaving edit
        // mode.
        if (selectedItems.isEmpty()) {
            Toast.makeText(helper.fragment.mContext, "请至少选择一个文件！", Toast.LENGTH_SHORT).show();
            return;
        }
        helper.fragment.resumeTasks(selectedItems);
        // Here the list is notified before cancelEdit, the reverse of the order in the pause
        // handler.
        helper.fragment.notifyDataSetChanged();
        helper.fragment.cancelEdit();
    }
}
