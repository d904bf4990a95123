/*
 * Opens the lottery page named by a sign-in result in the in-app web view with the title 抽奖啦, then
 * closes the sign-success dialog.
 */
package com.cn21.ecloud.family;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.WebViewYunYouActivity;
import com.cn21.ecloud.analysis.bean.UserSignResult;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.FullWidthDialog;

final class RaffleClickListener implements View.OnClickListener {
    final UserSignResult signResult;
    final BaseActivity activity;
    final FullWidthDialog dialog;

    RaffleClickListener(UserSignResult signResult, BaseActivity activity, FullWidthDialog dialog) {
        this.signResult = signResult;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // albumBackupOpened=1 is added first and the session wrapping is applied to the result.
        // This way the added parameter is part of the URL that buildSessionUrl receives.
        String lotteryDrawUrl = UrlHelper.appendParam(signResult.buttonUrl, "albumBackupOpened", String.valueOf(1));
        lotteryDrawUrl = UrlHelper.buildSessionUrl(lotteryDrawUrl);

        Intent intent = new Intent(activity, WebViewYunYouActivity.class);
        intent.putExtra("loadUrl", lotteryDrawUrl);
        intent.putExtra("title", "抽奖啦");
        activity.startActivity(intent);

        dialog.dismiss();
    }
}
