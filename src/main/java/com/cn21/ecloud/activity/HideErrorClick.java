/*
 * Click handler whose only effect is to hide the activity's error tip.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class HideErrorClick implements View.OnClickListener {
    final AlbumPicsActivity activity;

    HideErrorClick(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideErrorTip();
    }
}
