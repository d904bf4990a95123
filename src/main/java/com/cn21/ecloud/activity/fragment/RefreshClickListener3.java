/*
 * A plain View.OnClickListener that calls fragment.refresh(true) on every click, the same call
 * RefreshClickHandler makes.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

class RefreshClickListener3 implements View.OnClickListener {
    final ShareSentFragment fragment;

    RefreshClickListener3(ShareSentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh(true);
    }
}
