/*
 * On a click, hides the tip bar and posts a refresh event for its album under the AlbumPics tag.
 */
package com.cn21.ecloud.ui.widget;

import android.view.View;

import org.simple.eventbus.EventBus;

class RefreshClickListener extends ClickListenerBase {
    final AlbumUploadRefreshTip tip;

    RefreshClickListener(AlbumUploadRefreshTip tip) {
        this.tip = tip;
    }

    @Override
    public void onViewClick(View v) {
        // 刷新云盘
        tip.hide();
        // The event text carries the album id; for example, album 42 gives refreshList:42.
        EventBus.getDefault().post("refreshList:" + tip.albumId, "AlbumPics");
    }
}
