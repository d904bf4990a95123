/*
 * Routes clicks on the discovery page to the owning fragment's open methods by view id; ids not
 * listed fall through and are ignored.
 */
package com.cn21.ecloud.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.FeedBackActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;

/**
 * 发现页面点击监听
 */
class DiscoveryClickListener extends ClickListenerBase {
  /**
   * The owning fragment, which also supplies the context and activity used to launch the feedback
   * screens.
   */
  final DiscoveryFragment fragment;

  DiscoveryClickListener(DiscoveryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onViewClick(View v) {
    switch (v.getId()) {
    case R.id.corp_info_llyt:
      fragment.openCorpInfo();
      break;
    case R.id.corp_member_manager:
      fragment.openMemberManager();
      break;
    case R.id.select_corp_llyt:
      fragment.openCorpList();
      break;
    case R.id.msg_notification_llyt:
      fragment.openMessageNotification();
      break;
    case R.id.setting_llyt:
      fragment.openSettings();
      break;
    case R.id.feeding_back_llyt:
      //渠道用户特殊处理
      int lastLoginChannel = AppPreferences.getLastLoginChannel(fragment.getContext());
      // When the stored last-login channel equals 48, the in-app feedback activity is started from
      // the fragment; every other channel goes through the shared feedback helper.
      if(48 ==  lastLoginChannel){
        fragment.startActivity(new Intent(fragment.activity, FeedBackActivity.class));
      }else {
        CommonUtils.openFeedback(fragment.activity);
      }
      break;
    default:
      break;
    }

  }
}
