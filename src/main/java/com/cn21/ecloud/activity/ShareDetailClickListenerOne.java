/*
 * Butter Knife click binding that passes a click on the bound view to ShareDetailActivity.onClick.
 * The debouncing base class calls doClick and ignores further clicks until the current one has
 * been processed on the main thread.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareDetailClickListenerOne extends DebouncingOnClickListener {
    ShareDetailClickListenerOne(ShareDetailActivity$$ViewInjector injector, ShareDetailActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }

    final ShareDetailActivity$$ViewInjector injector;
    final ShareDetailActivity activity;
}
