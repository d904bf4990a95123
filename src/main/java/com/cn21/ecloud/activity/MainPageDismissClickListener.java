/*
 * Click handler that dismisses the main page's relogin dialog and clears the activity's reference
 * to it.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class MainPageDismissClickListener extends ClickListenerBase {
    final MainPageActivity activity;
    
    MainPageDismissClickListener(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        this.activity.reloginDialog.dismiss();
        // Clearing the field drops the activity's hold on the dismissed dialog.
        this.activity.reloginDialog = null;
    }
}
