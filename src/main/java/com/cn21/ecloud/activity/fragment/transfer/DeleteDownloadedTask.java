/*
 * Background job that deletes the downloaded entries the fragment has selected: each local file,
 * then the matching database records in one call. onPreExecute shows a loading dialog stored on
 * the fragment, and doInBackground does the file and database work. onPostExecute dismisses that
 * dialog, clears all selection, leaves edit mode and redraws the list. The fragment's
 * selectedItems must be filled before the task runs, because that list is the only input.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.transfer.db.CompletionRecord;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.base.log.Logger2;

import java.util.ArrayList;
import java.util.List;

class DeleteDownloadedTask extends BaseAsyncTask {
    final TransferDownloadedFragment fragment;

    DeleteDownloadedTask(TransferDownloadedFragment fragment, BaseActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The parameters are passed on as a Void array and deleteCompletedFiles never reads them.
        return deleteCompletedFiles((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The result is 1 when every record was deleted and 0 otherwise, but onDeleteDone runs the
        // same cleanup for both values.
        onDeleteDone((Integer) result);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is kept on the fragment so that onDeleteDone can dismiss it later.
        fragment.progressDialog = new LoadingDialog(fragment.mContext);
        fragment.progressDialog.setMessage("正在删除，请稍候...");
        fragment.progressDialog.show();
    }

    // 删除选中的条目（包括数据库记录和本地文件）
    protected Integer deleteCompletedFiles(Void... params) {
        // Starts true and is cleared by a count mismatch or by any exception; the method returns 1
        // or 0 from it.
        boolean allDeleted = true;
        try{
            List<Long> recIdList = new ArrayList<Long>();
            // 总数
            int total = fragment.selectedItems.size();
            Logger2.i("TransferDownloadedFragment", "mCompleteDelList.size() -->" + total);
            for (CompletionRecord record : fragment.selectedItems) {
                // Files are removed one at a time before the database call, so an exception here
                // skips deleteRecords entirely.
                FileUtil.deleteFile(record.localFilePath);
                recIdList.add(record.recordId);
            }
            int deleteCount = fragment.transferSource.deleteRecords(recIdList);
            Logger2.i("TransferDownloadedFragment", "recIdList.size() -->" + deleteCount);
            // Example: 5 selected records with deleteRecords reporting 4 gives 0, and 5 reporting
            // 5 gives 1.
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
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        // 删除完成后全选置为false
        fragment.selectionState.selectAll(false);
        fragment.selectionState.setSelectedState(false);
        // Selection is cleared before exitEditMode and the redraw, so the list comes back with no
        // checked rows.
        fragment.exitEditMode();
        fragment.notifyDataSetChanged();
    }

    @Override
    public void cancel() {
        super.cancel();
        // After the base cancel, the fragment itself is posted as a Runnable to its handler.
        fragment.handler.post(fragment);
    }
}
