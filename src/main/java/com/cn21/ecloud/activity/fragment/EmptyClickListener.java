/*
 * A click hides the ShareSentFragment's error header.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final ShareSentFragment fragment;

    EmptyClickListener(ShareSentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hideErrorHeader();
    }
}
