/*
 * Plain click handler that calls the fragment's refresh with true; ReloadButtonListener does
 * exactly the same.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

class ReloadViewClickListener implements View.OnClickListener {
    final ShareFileReceivedFragment fragment;

    ReloadViewClickListener(ShareFileReceivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.refresh(true);
    }
}
