/*
 * Dispatches clicks on SettingActivity's items to the matching action. These include starting
 * other screens, log upload, shortcut creation, a version check, the clear-cache and logout
 * dialogs, and opening the web home page. A hidden gesture counts taps on the cloud header to open
 * SettingDebugActivity. After every click, DaemonService is stopped when family sharing is
 * disabled.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.family.AppUpdater;
import com.cn21.ecloud.logic.WebUrlBuilder;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.sharefileserver.services.DaemonService;

class SettingClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingClickListener(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.head_left_rlyt:
                this.activity.onBackPressed();
                break;
            case R.id.uploadlog_layout:
                this.activity.startLogUpload();
                break;
            case R.id.create_cloud_photo_lly:
                this.activity.createShortcut();
                break;
            case R.id.cloud_head:
            {
                // Five taps within one second of the first tap open the debug settings
                if (System.currentTimeMillis() - this.activity.lastClickTime < 1000L)
                {
                    // With taps at 0, 200, 400, 600 and 800 ms, the count reaches 5 on the last
                    // one. Because lastClickTime only moves once the window has expired, a sixth
                    // tap within the same second opens the debug screen again.
                    this.activity.clickCount++;
                    if (this.activity.clickCount >= 5)
                        this.activity.startActivity(new Intent(this.activity, SettingDebugActivity.class));
                    break;
                }
                // A tap at least one second after the window began starts a new window, with this
                // tap counted as the first.
                this.activity.lastClickTime = System.currentTimeMillis();
                this.activity.clickCount = 1;
                break;
            }
            case R.id.accout_safe_llyt:
                this.activity.startActivity(new Intent(this.activity, AccountSafeActivity.class));
                break;
            case R.id.set_download_path:
            {
                Intent intent = new Intent(this.activity, SetDownloadPathActivity.class);
                this.activity.startActivity(intent);
                break;
            }
            case R.id.version_check:
                // The version check reports back through VersionCheckCallback2, bound to this
                // activity.
                new AppUpdater(this.activity, 1L).startVersionCheck(new VersionCheckCallback2(this.activity));
                break;
            case R.id.clearLayout:
                this.activity.showClearCacheDialog();
                break;
            case R.id.about_ecloud:
                this.activity.startActivity(new Intent(this.activity, AboutEcloudActivity.class));
                break;
            case R.id.access_guanwang:
            {
                // The address comes from WebUrlBuilder and is opened through ACTION_VIEW, so
                // whichever app handles the link shows it.
                Uri uri = Uri.parse(WebUrlBuilder.buildUrl("main.action?menu=true"));
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                this.activity.startActivity(intent);
                break;
            }
            case R.id.exit_corp_app:
                this.activity.showLogoutDialog();
                break;
            default:
                break;
        }
        // Runs for every click, including the back button and unmatched views.
        if (!AppPreferences.isFamilyShareEnable(this.activity))
            this.activity.stopService(new Intent(this.activity, DaemonService.class));
    }
}
