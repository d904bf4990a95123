/*
 * Debug settings screen with a single toggle. At setup the toggle's background shows the current
 * AppDebugConfig.isDebug() flag. Clicks on the back area and on the toggle both go to one
 * DebugModeClickListener built with this activity.
 */
package com.cn21.ecloud.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppDebugConfig;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;

public class SettingDebugActivity extends BaseActivity{
	@SuppressWarnings("unused")
	private String TAG = "SettingActivity";
	private HeaderBar titleBar;
	
	ImageView debugModeBtn;

	private View.OnClickListener clickListener = new DebugModeClickListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_debug);
		
		initViews();
	}

	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.h_left_rlyt.setOnClickListener(clickListener);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);
		titleBar.h_title.setText("设置");

		debugModeBtn = (ImageView) findViewById(R.id.debug_mode_btn);
		debugModeBtn.setOnClickListener(clickListener);
		// The background is chosen only here, when the screen is set up: the "open" drawable when
		// debug is on, the "close" drawable otherwise.
		debugModeBtn.setBackgroundResource(AppDebugConfig.isDebug() ? R.drawable.instruction_backup_btn_open : R.drawable.instruction_backup_btn_close);
	}
}
