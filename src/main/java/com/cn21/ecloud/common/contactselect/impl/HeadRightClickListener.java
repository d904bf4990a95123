package com.cn21.ecloud.common.contactselect.impl;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes a debounced click on the header's right control to the activity's onHeadRightClick.
 */
class HeadRightClickListener extends DebouncingOnClickListener {
    final ContactSelectActivity$$ViewInjector injector;

    final ContactSelectActivity activity;

    HeadRightClickListener(final ContactSelectActivity$$ViewInjector injector, final ContactSelectActivity activity) {
        super();
        this.injector = injector;
        this.activity = activity;
    }

    /**
     * The Butter Knife base class calls doClick and ignores repeat clicks until it re-enables
     * itself, so a rapid double tap acts once.
     */
    @Override
    public void doClick(final View view) {
        this.activity.onHeadRightClick();
    }
}
