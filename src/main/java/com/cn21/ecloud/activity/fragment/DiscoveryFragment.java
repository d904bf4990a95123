/*
 * Shows the "更多" page: a header with only its title visible, and rows whose clicks one shared
 * listener hands back to the package-private open methods here. Each open method builds an Intent
 * either to a native screen or to a web view with "title" and "loadUrl" extras. The fragment is
 * registered with the default EventBus between onCreate and onDestroy. Member management is shown
 * or hidden on every resume from the current user role. A first-visit marker for corp info stays
 * visible until the corp info row is opened once for the current corp id.
 */
package com.cn21.ecloud.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.SettingActivity;
import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.corp.Activity.CorpInformationActivity;
import com.cn21.ecloud.corp.Activity.CorpListActivity;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.AppPreferences;

import org.simple.eventbus.EventBus;

/**
 * 发现页面
 */
public class DiscoveryFragment extends DrawerFragment implements BackPressHandler {
  private final String TAG = "DiscoveryTab";
  private HeaderBar titleBar;
  private View firstTimeView;
  private View memberManagerView;
  /**
   * Created in the field initialiser, so it already exists when initViews attaches it to every
   * row.
   */
  private ClickListenerBase clickListener = new DiscoveryClickListener(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with the unregister in onDestroy, so the instance does not stay registered after it
    // is destroyed.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    View view = inflater.inflate(R.layout.discover, null);
    initViews(view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  private void initViews(View view) {
    ViewGroup top = (ViewGroup) view.findViewById(R.id.top_layout);
    titleBar = new HeaderBar(top);
    titleBar.h_title.setText("更多");
    titleBar.rightFrame.setVisibility(View.GONE);
    titleBar.h_left.setVisibility(View.GONE);
    titleBar.h_left.setImageResource(R.drawable.setting_user_icon);
    titleBar.h_left_rlyt.setVisibility(View.GONE);

    view.findViewById(R.id.corp_info_llyt).setOnClickListener(clickListener);
    view.findViewById(R.id.select_corp_llyt).setOnClickListener(clickListener);
    view.findViewById(R.id.msg_notification_llyt).setOnClickListener(clickListener);
    view.findViewById(R.id.setting_llyt).setOnClickListener(clickListener);
    view.findViewById(R.id.feeding_back_llyt).setOnClickListener(clickListener);
    view.findViewById(R.id.corp_member_manager).setOnClickListener(clickListener);
    // Kept for onResume, which changes its visibility by role; onCreateView runs before onResume,
    // so it is set by then.
    memberManagerView = view.findViewById(R.id.corp_member_manager);
    // The first-visit flag is keyed by the current corp id as a string, so each corp has its own
    // marker.
    boolean if_first_time = AppPreferences.isFirstTimeToCorpInfo(getActivity(),String.valueOf(CorpManager.getInstance().getCorpId()));
    if(if_first_time){
      // firstTimeView stays null when the flag is already cleared, which is why openCorpInfo
      // checks it before hiding it.
      firstTimeView = view.findViewById(R.id.if_first_time);
      firstTimeView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onResume() {
    // Only role value 1 sees member management; checking on each resume picks up a role change
    // made while the page was in the background.
    if(CorpManager.getInstance().getUserRole() != 1){
      memberManagerView.setVisibility(View.GONE);
    }else{
      memberManagerView.setVisibility(View.VISIBLE);
    }

    super.onResume();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  void openCorpList() {
    Intent intent = new Intent(activity, CorpListActivity.class);
    // CorpListActivity reads the "ModeType" extra, and this page always passes 2.
    int corpListType  = 2;
    intent.putExtra("ModeType", corpListType);
    this.startActivity(intent);
  }

  void openCorpInfo() {
    // Clears the flag for this corp before navigating; INVISIBLE hides the marker while keeping
    // its space in the row layout.
    boolean if_first_time = AppPreferences.isFirstTimeToCorpInfo(getActivity(),String.valueOf(CorpManager.getInstance().getCorpId()));
    if(if_first_time){
      AppPreferences.setFirstTimeToCorpInfo(getActivity(),String.valueOf(CorpManager.getInstance().getCorpId()),false);
      if (firstTimeView != null) {
        firstTimeView.setVisibility(View.INVISIBLE);
      }
    }

    startActivity(new Intent(activity, CorpInformationActivity.class));
  }

  void openSettings() {
    startActivity(new Intent(activity, SettingActivity.class));
  }

  void openMessageNotification() {
    Intent messageIntent = new Intent(activity, WebViewSimpleActivity.class);
    messageIntent.putExtra("loadUrl", getResources().getString(R.string.message_notification_url));
    messageIntent.putExtra("title", "消息通知");
    startActivity(messageIntent);
  }

  void openMemberManager() {
    Intent memberIntent = new Intent(activity, WebViewSimpleActivity.class);
    memberIntent.putExtra("title", "成员管理");
    // The URL is built at each click, so it carries the session key and corp id current at that
    // moment.
    String url = buildMemberManagerUrl();
    memberIntent.putExtra("loadUrl", url);
    startActivity(memberIntent);
  }

  private String buildMemberManagerUrl() {
    // Builds an SSO login URL that carries the session key, with a redirectUrl to the member page
    // that ends in the corp id; for example, corp id 123 gives a redirect ending in "corpId=123".
    String sessionKey = SessionHolder.getInstance().getSession().getSessionKey();
    long corpId = CorpManager.getInstance().getCorpId();
    String url = "https://portal.example/clientSSOLogin.action?" + "sessionKey="
        + sessionKey + "&redirectUrl=" + "//portal.example/activity/addMemberWap/index.html?corpId="+corpId;
    return url;
  }

  @Override
  public boolean handleBackPress() {
    // Returns true only when the press was used to close the drawer; false leaves back handling to
    // the host.
    if (isDrawerOpen()) {
      closeDrawer();
      return true;
    }
    return false;
  }
}
