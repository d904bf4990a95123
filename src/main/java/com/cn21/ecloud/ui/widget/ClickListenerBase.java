package com.cn21.ecloud.ui.widget;

import android.view.View;

/**
 * Base of the app's click listeners: hands each click to onViewClick.
 */
public abstract class ClickListenerBase implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
