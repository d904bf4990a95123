/*
 * Unstars the files selected in StarFileFragment's list, refusing with a toast when the selection
 * is too large.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

final class ShareCancelAllClickListener implements View.OnClickListener {
    private final StarFileFragment.HeaderFooterProvider holder;

    ShareCancelAllClickListener(StarFileFragment.HeaderFooterProvider holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        List<FolderOrFile> selectedFiles = holder.fragment.listWorker.getSelectedFiles();
        // The limit is inclusive: 200 selected files go through to unstarFiles, while 201 only
        // shows the toast and nothing is unstarred. The same 200 is formatted into the message.
        if (selectedFiles.size() > 200) {
            CommonUtils.showToast(
                    holder.fragment.getContext(),
                    String.format("单次最多只能取消%d个心标文件哦~", Integer.valueOf(200))
            );
        } else {
            holder.fragment.unstarFiles(selectedFiles);
        }
    }
}
