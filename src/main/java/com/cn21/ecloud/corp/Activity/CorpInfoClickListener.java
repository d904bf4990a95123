/*
 * Routes clicks on the corp information screen by view id: the back header closes the screen, the
 * copy button copies the URL, and the real-name entry opens a web page.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.WebViewSimpleActivity;

class CorpInfoClickListener implements View.OnClickListener {
    final CorpInformationActivity activity;

    CorpInfoClickListener(CorpInformationActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_left:
            activity.finish();
            break;

        case R.id.copy_url_btn:
            activity.copyUrlToClipboard();
            break;

        case R.id.to_real_name:
            Intent intent = new Intent(activity, WebViewSimpleActivity.class);
            // The URL comes from the activity's getAddMemberUrl and goes under the "loadUrl"
            // extra, with "title" giving the page title; any other view id falls through and does
            // nothing.
            intent.putExtra("loadUrl", activity.getAddMemberUrl());
            intent.putExtra("title", "实名认证");
            activity.startActivity(intent);
            break;
        }
    }

}
