/*
 * Forwards a photo cell click to the album listener as onPhotoClick, with the file and its global
 * photo index rather than the adapter row. The listener is read from the owning ImgRowWorker, and
 * nothing happens when it is null.
 */
package com.cn21.ecloud.ui.listworker;

import android.view.View;

import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class ItemClickListener extends ClickListenerBase {
    final AlbumImgListWorker.ImgRowWorker owner;
    final PhotoFile file;
    final int position;
    
    ItemClickListener(AlbumImgListWorker.ImgRowWorker worker, PhotoFile file, int position) {
        super();
        this.owner = worker;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onViewClick(View v) {
        if(owner.listener!=null) {
            owner.listener.onPhotoClick(file, position);
        }
    }
}
