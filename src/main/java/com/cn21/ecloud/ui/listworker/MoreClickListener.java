/*
 * Forwards a tap on the 'more' overlay to the album adapter's listener as onMoreClick, when a
 * listener is set.
 */
package com.cn21.ecloud.ui.listworker;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class MoreClickListener extends ClickListenerBase {
    final AlbumImgListWorker owner;
    MoreClickListener(AlbumImgListWorker worker){
        this.owner = worker;
    }
    @Override
    public void onViewClick(View v) {
        if(owner.listener!=null) {
            owner.listener.onMoreClick();
        }
    }
    
}
