/*
 * On a click, hands control to the owning panel's retry method, so all retry work and state
 * changes happen in the panel, not in this listener.
 */
package com.cn21.ecloud.ui.widget;

import android.view.View;

class AlbumRetryClickListener extends ClickListenerBase {
    final AlbumRetryPanel owner;

    AlbumRetryClickListener(AlbumRetryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onViewClick(View v) {
        owner.retry();
    }
}
