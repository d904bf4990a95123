/*
 * Click handler that asks the web view activity to show its share menu, whichever view was
 * clicked.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class WebViewRefreshListener implements View.OnClickListener {
    final WebViewYunYouActivity activity;

    WebViewRefreshListener(WebViewYunYouActivity webViewYunYouActivity) {
        this.activity = webViewYunYouActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showShareMenu();
    }
}
