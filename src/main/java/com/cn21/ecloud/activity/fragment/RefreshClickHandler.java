/*
 * Reloads the sent-shares list through fragment.refresh(true), using ClickListenerBase's
 * onViewClick hook instead of onClick.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class RefreshClickHandler extends ClickListenerBase {
    final ShareSentFragment fragment;

    RefreshClickHandler(ShareSentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        fragment.refresh(true);
    }
}
