/*
 * On a click, hides the owning album refresh tip bar without posting any refresh event.
 */
package com.cn21.ecloud.ui.widget;

import android.view.View;

class CloseClickListener extends ClickListenerBase {
    final AlbumUploadRefreshTip tip;

    CloseClickListener(AlbumUploadRefreshTip tip) {
        this.tip = tip;
    }

    @Override
    public void onViewClick(View v) {
        tip.hide();
    }
}
