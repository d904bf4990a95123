/*
 * Button that closes the activity's dialog, opens the QQ Browser download URL from resources and
 * records a "download_qqbrowser" event.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.utils.CommonUtils;

class QqBrowserDownloadClickListener implements View.OnClickListener {
  final OpeningDownloadActivity activity;

  QqBrowserDownloadClickListener(OpeningDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.dismiss();
    activity.openUrl(activity.getString(R.string.qqbrowser_download_url));
    CommonUtils.trackCustomEvent( "download_qqbrowser", null);
  }
}
