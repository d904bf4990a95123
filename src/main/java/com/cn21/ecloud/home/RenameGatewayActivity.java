/*
 * Lets the user type a new name for a gateway device; the current name and id come from the launch
 * intent. The title bar's cancel and confirm texts share one click listener. renameDevice runs the
 * rename task on the network executor.
 */
package com.cn21.ecloud.home;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.EditTextWithDrawable;

public class RenameGatewayActivity extends BaseActivity {
	@InjectView(R.id.yme_rename_edit)
	EditTextWithDrawable mEdittext;

	private HeaderBar titleBar;

	private String deviceName;
	String deviceId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yme_rename);
		
		deviceName = getIntent().getStringExtra("deviceName");
		deviceId = getIntent().getStringExtra("deviceId");
		
		initViews();
	}
	
	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.h_left.setVisibility(View.GONE);
		titleBar.h_right.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);
		
		titleBar.leftText.setVisibility(View.VISIBLE);
		titleBar.leftText.setText("取消");
		titleBar.leftText.setOnClickListener(mOnClickListener);
		
		titleBar.rightTextLayout.setVisibility(View.VISIBLE);
		titleBar.rightText.setText("确定");
		titleBar.rightText.setOnClickListener(mOnClickListener);
		
		titleBar.h_title.setText("修改设备名称");
		
		ButterKnife.inject(this);
		// The current name is only a hint, so an untouched field holds empty text rather than the
		// old name.
		mEdittext.setHint(deviceName);
	}
	
	final void renameDevice(String newName) {
		// The new name goes through the task's constructor, so the empty String array passed to
		// executeOn carries nothing.
		addRequest(new RenameDeviceTask(this, this, newName).executeOn(getNetworkExecutor(), new String[0]));
	}
	
	View.OnClickListener mOnClickListener = new RenameGatewayClickListener(this);
}
