/*
 * Gateway property screen. It shows the device name, opens RenameGatewayActivity from the name
 * row, and asks for confirmation in a BottomMenu before unbinding. On resume the name is refreshed
 * from AppGlobals.deviceName, so a rename done on the other screen shows up when the user returns.
 * The unbind request runs as an UnbindDeviceTask on the network executor. Back first closes an
 * open confirm menu.
 */
package com.cn21.ecloud.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.BottomMenu;
import com.cn21.ecloud.ui.widget.HeaderBar;

public class GatewayAttributeActivity extends BaseActivity {
	
	@InjectView(R.id.device_name_tv)
	TextView mDeviceNameTv;
	
	@InjectView(R.id.device_name_llyt)
	LinearLayout mDeviceNamellyt;
	
	@InjectView(R.id.cancel_bind_tv)
	TextView mCancelBindTv;
	
	String deviceName;
	String deviceId;
	
	private HeaderBar titleBar;
	
	BottomMenu confirmDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yme_attribute);
		deviceName = getIntent().getStringExtra("deviceName");
		deviceId = getIntent().getStringExtra("deviceId");
		// initViews performs the view injection, so the bound fields are null until this call
		// returns.
		initViews();
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// onResume follows onCreate, so the views are bound by now. Every resume, including the
		// first, replaces the name from the extra with AppGlobals.deviceName.
		if (mDeviceNameTv != null) {
			deviceName = AppGlobals.deviceName;
			mDeviceNameTv.setText("网关名称：" + deviceName);
		}
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.h_title.setText("属性");
		titleBar.h_left_rlyt.setOnClickListener(clickListener);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);
		// Injection comes after the HeaderBar is built. Any bound field used before this line
		// would still be null.
		ButterKnife.inject(this);
		
		// This first text comes from the Intent extra; onResume replaces it right after.
		mDeviceNameTv.setText("网关名称：" + deviceName);
		
		mDeviceNamellyt.setOnClickListener(clickListener);
		mCancelBindTv.setOnClickListener(clickListener);
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.head_left_rlyt:
				finish();
				break;
			case R.id.device_name_llyt:
				Intent editDeviceName = new Intent(GatewayAttributeActivity.this, RenameGatewayActivity.class);
				editDeviceName.putExtra("deviceName", deviceName);
				// Started without a result request, so the new name only shows up when onResume
				// reads AppGlobals.deviceName.
				startActivity(editDeviceName);
				
				break;
			case R.id.cancel_bind_tv:
				// 解绑网关
				showUnbindDialog();
				break;
			}
		}
	};

	/**
	 * 显示解绑对话框
	 */
	final void showUnbindDialog() {
		// The menu is created fresh on each tap and kept in confirmDialog so that onBackPressed
		// can close it.
		confirmDialog = new BottomMenu(this, getWindow().getDecorView());
		confirmDialog.addHeader("解绑后数据不会被删除，确认解绑？", null);
		confirmDialog.addItem("确定", new GatewayUnbindConfirmListener(this));
		confirmDialog.show();
	}
	/**
	 * 解绑设备
	 */
	final void unbindDevice() {
		// The task is registered through addRequest and runs on the network executor with no
		// arguments.
		addRequest(new UnbindDeviceTask(GatewayAttributeActivity.this, this).executeOnExecutor(getNetworkExecutor(), new String[0]));
	}
	
	@Override
    public void onBackPressed() {
        // Back closes an open unbind menu and clears the field instead of leaving the screen. A
        // second back then finishes the activity.
        if(confirmDialog != null && confirmDialog.isShowing())
        {
        	confirmDialog.dismiss();
        	confirmDialog = null;
        }
        else
        {
        	super.onBackPressed();
        }
    }
}
