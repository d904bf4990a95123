/*
 * Long-click listener that returns true, consuming every long press so the view's default
 * long-click behaviour never runs.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class LoginLongClickBlocker implements View.OnLongClickListener {
    final LoginActivity activity;
    
    LoginLongClickBlocker(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
