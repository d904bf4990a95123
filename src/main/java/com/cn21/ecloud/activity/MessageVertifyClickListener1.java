/*
 * First debounced click listener for MessageVertifyLoginActivity, made with its injector. Clicks
 * that pass the debounce are sent to the activity's onClick.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MessageVertifyClickListener1 extends DebouncingOnClickListener {
    final MessageVertifyLoginActivity$$ViewInjector injector;
    final MessageVertifyLoginActivity activity;
    
    MessageVertifyClickListener1(MessageVertifyLoginActivity$$ViewInjector injector, MessageVertifyLoginActivity activity) {
        super();
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The activity's onClick receives the view and decides the action.
        this.activity.onClick(view);
    }
}
