/*
 * Handles clicks in ShareFileQrcodeActivity by view id: the header's left area closes the
 * activity, the retry area reloads the share link for shareFileId, and any other view is ignored.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;

class QrcodeClickHandler implements View.OnClickListener {
    final ShareFileQrcodeActivity activity;

    QrcodeClickHandler(ShareFileQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_rlyt:
                this.activity.finish();
                return;
            case R.id.retry_llyt:
                this.activity.loadShareLink(this.activity.shareFileId);
                return;
            default:
                return;
        }
    }
}
