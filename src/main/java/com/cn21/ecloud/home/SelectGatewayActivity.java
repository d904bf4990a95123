/*
 * Lists the family's gateways and binds one. Each onResume starts LoadDeviceListTask2, and
 * setDeviceList takes the list it loads. bindGateway starts the binding task, whose outcome
 * arrives in onBindResult; that shows a toast, sets RESULT_OK on success and closes the screen.
 * Both tasks run on the activity's serial executor and are registered with addRequest.
 */
package com.cn21.ecloud.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.home.adapter.GatewayAdapter;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.sdk.family.netapi.bean.DeviceList;

public class SelectGatewayActivity extends BaseActivity {

  private HeaderBar titleBar = null;
  @InjectView(R.id.listview_yueme)
  ListView mListView;

  private View.OnClickListener backClickListener = new GatewayBackClickListener(this);
  private GatewayAdapter gatewayAdapter;

  /**
   * Last list passed to setDeviceList; it is compared by reference to decide whether the adapter
   * must be rebuilt.
   */
  DeviceList deviceList;

  /**
   * Read from the launching intent's downIdList extra; stays null if the extra is missing.
   */
  long[] downIdList;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.setContentView(R.layout.yueme_select_gateway);

    initViews();

    Intent intent = getIntent();
    downIdList = intent.getLongArrayExtra("downIdList");
  }

  private void initViews() {
    titleBar = new HeaderBar(this);
    titleBar.h_left_rlyt.setOnClickListener(backClickListener);
    titleBar.h_right.setVisibility(View.GONE);
    titleBar.transferLayout.setVisibility(View.GONE);
    titleBar.h_title.setText("选择天翼网关");

    // ButterKnife.inject must run after setContentView and before mListView is used, because it
    // fills that field from the layout.
    ButterKnife.inject(this);

    mListView.setOnItemClickListener(new GatewayItemClickListener2(this));
    mListView.setAdapter(null);
    mListView.setFooterDividersEnabled(true);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // 加载网关列表
    loadGateways();
  }

  /**
   * Called on every resume, so coming back to this screen reloads the gateway list.
   */
  private void loadGateways() {
    LoadDeviceListTask2 task = new LoadDeviceListTask2(this, this);
    addRequest(task.executeOnExecutor(getSerialExecutor()));
  }

  /**
   * 设置接口返回的数据
   */
  final void setDeviceList(DeviceList deviceList) {
    // A different DeviceList instance drops the old adapter, so refreshAdapter builds a new one
    // bound to it. For example, a null list clears the adapter, and the next non-null list gets a
    // fresh one.
    if (deviceList != this.deviceList) {
      gatewayAdapter = null;
    }
    this.deviceList = deviceList;
    if (this.deviceList != null) {
      refreshAdapter();
    } else {
      mListView.setAdapter(null);
    }

    ensureEmptyView();
  }

  private void refreshAdapter() {
    // The adapter is rebuilt for each new DeviceList instance. Calls with the same instance just
    // notify it.
    if(gatewayAdapter == null) {
      gatewayAdapter = new GatewayAdapter(this, deviceList);
      mListView.setAdapter(gatewayAdapter);
    }else {
      gatewayAdapter.notifyDataSetChanged();
    }
  }

  /** 执行绑定网关操作
   */
  final void bindGateway(String deviceNumber) {
    CreateDeviceTaskTask task = new CreateDeviceTaskTask(this, this, this, deviceNumber);
    addRequest(task.executeOnExecutor(getSerialExecutor()));
  }

  /** 绑定结果处理
   */
  final void onBindResult(String deviceNumber, boolean success) {
    CommonUtils.showToast(this, success?"添加成功":"添加失败");
    if(success){
      // The original launching intent, with its extras, is returned as the result data.
      setResult(Activity.RESULT_OK, getIntent());
    }
    this.finish();
  }

  private void ensureEmptyView() {
    // The empty view is built only once: after setEmptyView, getEmptyView is non-null and later
    // calls skip this block.
    if (mListView.getEmptyView() == null) {
      View emptyView = LayoutInflater.from(this).inflate(R.layout.yueme_select_empty, null);
      emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      ((LinearLayout)emptyView).setGravity(Gravity.CENTER);

      // ListView only toggles an empty view's visibility, so the view must be added to the list's
      // parent to be shown; without a parent it is never attached.
      ViewGroup parent = (ViewGroup) mListView.getParent();
      if (parent != null) {
        parent.addView(emptyView);
      }

      Button addBtn = (Button) emptyView.findViewById(R.id.bind_yueme_btn);
      if (addBtn != null) {
        addBtn.setOnClickListener(new OpenBindGatewayListener(this));
      }

      mListView.setEmptyView(emptyView);
    }
  }

}
