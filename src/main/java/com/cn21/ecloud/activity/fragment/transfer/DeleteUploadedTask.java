/*
 * Background job, typed Void/Void/Integer, that deletes the database records of the selected
 * upload entries and leaves local files alone. A loading dialog is shown on the fragment first.
 * The ids are then collected into a single recordSource.deleteRecords call off the UI thread. On
 * completion the dialog is dismissed, the selector is cleared, select mode is left and the list is
 * redrawn.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.transfer.db.CompletionRecord;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.base.log.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DeleteUploadedTask extends BaseAsyncTask<Void, Void, Integer> {
    final TransferUploadedFragment fragment;

    DeleteUploadedTask(TransferUploadedFragment fragment, BaseActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return deleteSelectedRecords(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Cleanup runs whatever the result, whether 1 (all deleted) or 0.
        onDeleteDone(result);
    }

    @Override
    protected void onPreExecute() {
        fragment.loadingDialog = new LoadingDialog(fragment.mContext);
        fragment.loadingDialog.setMessage("正在删除，请稍候...");
        fragment.loadingDialog.show();
    }

    // 删除选中条目的数据库记录
    protected Integer deleteSelectedRecords(Void... params) {
        boolean allDeleted = true;
        try {
            List<Long> recIdList = new ArrayList<Long>();
            // 总数
            int total = fragment.selectedItems.size();
            Logger2.i("TransferUploadedFragment", "mCompleteDelList.size() -->" + total);
            // The iterator is raw, so each element is cast to CompletionRecord; a failing cast is
            // caught below and yields 0.
            for (Iterator iterator = fragment.selectedItems.iterator(); iterator.hasNext();) {
                CompletionRecord record = (CompletionRecord) iterator.next();
                recIdList.add(record.recordId);
            }
            // All ids go in one call, and the returned count is checked against the number
            // selected.
            int deleteCount = fragment.recordSource.deleteRecords(recIdList);
            Logger2.i("TransferUploadedFragment", "recIdList.size() -->" + deleteCount);
            // Example: 3 selected with deleteRecords returning 3 gives 1; a return of 2 gives 0.
            if (total != deleteCount) {
                allDeleted = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            allDeleted = false;
        }
        return allDeleted ? 1 : 0;
    }

    protected void onDeleteDone(Integer result) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        // 删除完成后全选置为false
        fragment.selector.selectAll(false);
        fragment.selector.setSelectedState(false);
        fragment.exitSelectMode();
        // The redraw comes last, after selection is cleared and select mode is left.
        fragment.notifyDataSetChanged();
    }

    @Override
    public void cancel() {
        super.cancel();
        // After the base cancel, the fragment is posted to its handler as a Runnable.
        fragment.handler.post(fragment);
    }
}
