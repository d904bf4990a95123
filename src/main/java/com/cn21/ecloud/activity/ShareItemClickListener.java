/*
 * Item click handler for the share task list. It maps the clicked row to its task and shares the
 * fragment's file with that task's account.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cn21.ecloud.analysis.bean.TaskInfo;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareListFragment fragment;

    ShareItemClickListener(ShareListFragment shareListFragment) {
        this.fragment = shareListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // List positions include header views, so the header count is subtracted to get the task
        // index. For example, one header and position 3 gives task 2.
        TaskInfo taskInfo = this.fragment.taskList.getTaskInfos().get(i - this.fragment.mListView.getHeaderViewsCount());
        this.fragment.shareTaskManager.shareToUsers(Long.valueOf(this.fragment.getFileId()), "", taskInfo.paramlist.account, false);
    }
}
