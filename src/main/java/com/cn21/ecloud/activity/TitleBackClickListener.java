/*
 * On click, closes ShareFileWithGroupActivity by calling finish(); no result is set here and the
 * clicked view is ignored.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {
    final ShareFileWithGroupActivity activity;

    TitleBackClickListener(ShareFileWithGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
