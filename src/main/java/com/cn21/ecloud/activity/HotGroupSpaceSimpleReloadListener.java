/*
 * A tap only removes the error header from the hot-group-space screen; it neither reloads data nor
 * opens feedback.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class HotGroupSpaceSimpleReloadListener implements android.view.View.OnClickListener {

    final HotGroupSpaceActivity activity;

    HotGroupSpaceSimpleReloadListener(HotGroupSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.removeErrorHeader();
    }
}
