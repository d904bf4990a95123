/*
 * Opens the prize list from a sign-in result in the in-app web view, then closes the dialog that
 * holds the clicked link.
 */
package com.cn21.ecloud.family;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.WebViewYunYouActivity;
import com.cn21.ecloud.analysis.bean.UserSignResult;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.FullWidthDialog;

final class AwardRecordClickListener implements View.OnClickListener {
    final UserSignResult signResult;
    final BaseActivity activity;
    final FullWidthDialog dialog;

    AwardRecordClickListener(UserSignResult signResult, BaseActivity activity, FullWidthDialog dialog) {
        this.signResult = signResult;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The prize list URL is passed through UrlHelper.buildSessionUrl before loading. The
        // success dialog hides this link when prizeListUrl is empty.
        String listUrl = UrlHelper.buildSessionUrl(signResult.prizeListUrl);
        
        Intent intent = new Intent(activity, WebViewYunYouActivity.class);
        intent.putExtra("loadUrl", listUrl);
        intent.putExtra("title", "我的奖品");
        activity.startActivity(intent);

        // The dialog is dismissed only after startActivity has been called with the built intent.
        dialog.dismiss();
    }
}
