/*
 * Click handler that reloads the photo list by calling the activity's reloadList with the flag set
 * to true.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class ReloadClickListener extends ClickListenerBase {
    final AlbumPicsActivity activity;

    ReloadClickListener(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.reloadList(true);
    }
}
