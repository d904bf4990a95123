/*
 * Click handler for one image cell. It keeps the factory, file and position captured at bind,
 * reports them to the factory's listener through onImageClick, and does nothing when no listener
 * is set.
 */
package com.cn21.ecloud.filemanage.ui.listworker;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

class CategoryItemClickListener implements View.OnClickListener {
    final CategoryPicListWorker.ImagesLineFactory worker;
    final FolderOrFile file;
    final int position;

    CategoryItemClickListener(CategoryPicListWorker.ImagesLineFactory worker, FolderOrFile file, int position) {
        this.worker = worker;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (worker.listener != null) {
            worker.listener.onImageClick(file, position);
        }
    }
}
