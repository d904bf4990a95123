/*
 * Click handler whose only effect is removing the fragment's error header; it starts no reload.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final ShareFileReceivedFragment fragment;

    RefreshClickListener2(ShareFileReceivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.removeErrorHeader();
    }
}
