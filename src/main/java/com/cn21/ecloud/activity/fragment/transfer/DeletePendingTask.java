/*
 * Background job that removes each ProgressData in the fragment's pendingDeleteDatas from the
 * transfer manager. A loading dialog is shown first. When the job finishes, the dialog is
 * dismissed, all selection is cleared and edit mode is cancelled. pendingDeleteDatas must be
 * assigned before the job starts.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.ProgressData;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class DeletePendingTask extends BaseAsyncTask {
    final TransferingFileFragment fragment;

    DeletePendingTask(TransferingFileFragment fragment, BaseActivity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deletePendingTasks((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onDeleteDone((Integer) result);
    }

    @Override
    protected void onPreExecute() {
        fragment.loadingDialog = new LoadingDialog(fragment.mContext);
        fragment.loadingDialog.setMessage("正在删除，请稍候...");
        fragment.loadingDialog.show();
    }

    protected Integer deletePendingTasks(Void... params) {
        // When listWorker is null no task is removed, yet the job still returns 1, so the dialog
        // and edit mode are cleaned up either way.
        if (fragment.listWorker != null) {
            for (ProgressData data : fragment.pendingDeleteDatas) {
                fragment.transferManager.removeTask(data.progressDataId);
            }
        }
        // The result is always 1, and onDeleteDone does not look at it.
        return 1;
    }

    protected void onDeleteDone(Integer result) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        // 删除完成后全选置为false
        fragment.selectionState.selectAll(false);
        fragment.selectionState.setSelectedState(false);
        fragment.cancelEdit();
        fragment.notifyDataSetChanged();
    }

    @Override
    public void cancel() {
        super.cancel();
        // The fragment is posted as a Runnable to its handler once the base cancel has run.
        fragment.handler.post(fragment);
    }
}
