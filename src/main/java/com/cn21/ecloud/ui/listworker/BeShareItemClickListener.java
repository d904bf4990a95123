/*
 * Routes clicks from one shared-file row to the list worker's listener by the clicked view's id,
 * passing the file and its row position.
 */
package com.cn21.ecloud.ui.listworker;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.BeSharedFile;

class BeShareItemClickListener implements View.OnClickListener {
    final BeSharedFile file;
    final int position;
    final BeShareDateListWorker.ShareFileItemProvider worker;

    BeShareItemClickListener(BeShareDateListWorker.ShareFileItemProvider worker, BeSharedFile file, int pos) {
        super();
        this.worker = worker;
        this.file = file;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_select_file:
            // Tapping the select area of the row that is already expanded collapses it (-1); any
            // other row becomes the expanded one. The listener is told in either case.
            if (worker.expandedPosition == position) {
                worker.expandedPosition = -1;
            } else {
                worker.expandedPosition = position;
            }
            if (worker.listener != null) {
                worker.listener.onFileExtendClick(file, position);
            }
            break;
        case R.id.file_item_llyt:
            if (worker.listener != null) {
                worker.listener.onFileClick(file, position);
            }
            break;
        // Both the left area and its icon copy the file, and both right views download it. Unknown
        // ids are ignored.
        case R.id.extend_left_llyt:
        case R.id.extend_left_icon:
            if (worker.listener != null) {
                worker.listener.onFileCopy(file);
            }
            break;
        case R.id.extend_right_icon:
        case R.id.extend_right_llyt:
            if(worker.listener!=null) {
                worker.listener.onFileDownload(file);
            }
            break;
        default:
            break;
        }
    }
}
