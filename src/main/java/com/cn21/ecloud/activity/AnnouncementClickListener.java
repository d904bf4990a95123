/*
 * Handles the announcement screen's three buttons: accepting hands off to the activity's onAgree,
 * the agreement link opens the service agreement in a simple web view, and cancelling closes the
 * screen.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;

class AnnouncementClickListener implements View.OnClickListener {

    final AnnouncementActivity activity;

    AnnouncementClickListener(AnnouncementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.statement_ok:
                activity.onAgree();
                break;
            case R.id.statement_doc_tv: //服务协议跳转
                Intent intent = new Intent(activity, WebViewSimpleActivity.class);
                // The agreement address comes from a string resource, and the title passed with it
                // reads "service agreement".
                String url = activity.getResources().getString(R.string.protocol_url);
                intent.putExtra("loadUrl", url);
                intent.putExtra("title", "服务协议");
                activity.startActivity(intent);
                break;
            case R.id.statement_cancel:
                activity.finish();
                break;
            default:
                break;
        }
    }

}
