/*
 * Screen for turning the gesture password on or off and for opening the screen that changes it.
 * The switch and the change row pass their clicks to separate listener classes. The stored flag in
 * AppPreferences sets the first state of the screen, and onActivityResult applies the outcome of
 * the gesture check by updating the flag, the switch image and the row's visibility.
 */
package com.cn21.ecloud.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.AppPreferences;

public class GestureSettingActivity extends BaseActivity {
	ImageView enableGestureButton;
	LinearLayout modifyPasswordLayout;
	private String TAG = GestureSettingActivity.class.getSimpleName();

	@SuppressLint("NewApi")
	private View.OnClickListener mOnClickListener = new GestureSwitchListener(this);
	
	private View.OnClickListener modifyPasswordClickListener = new GestureSettingClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturesetting);
		init();
	}

	private void init(){
        HeaderBar titleBar = new HeaderBar(GestureSettingActivity.this);
        titleBar.h_title.setText("手势密码设置");
        titleBar.rightFrame.setVisibility(View.GONE);
        titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.h_left_rlyt.setOnClickListener(new GestureSettingBackListener(this));
		
    	modifyPasswordLayout = (LinearLayout)findViewById(R.id.modify_gesture_password);
    	modifyPasswordLayout.setClickable(true);
    	modifyPasswordLayout.setOnClickListener(modifyPasswordClickListener);

		enableGestureButton = (ImageView)findViewById(R.id.is_enable_gesture);
		enableGestureButton.setOnClickListener(mOnClickListener);
		// Only the enabled state sets the switch image here.
		if(AppPreferences.isGestureEnabled(getApplicationContext())){
			enableGestureButton.setBackgroundResource(R.drawable.instruction_backup_btn_open);
		}
		else {
			//关闭手势密码时不可修改手势密码
			modifyPasswordLayout.setVisibility(View.GONE);
		}
	}
	//在手势密码请求完成
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// Ignores cancelled results and any result whose isPass is false. An open action that
		// passes turns gestures off, shows the closed switch, hides the change row and stores an
		// empty password; a close action that passes turns them back on and shows the row.
		if(resultCode == Activity.RESULT_OK){
			String action = data.getStringExtra("result");
			boolean isCanChange = data.getBooleanExtra("isPass", false);
			if("open".equals(action) && isCanChange){
				AppPreferences.setGestureEnabled(getApplicationContext(), false);
				enableGestureButton.setBackgroundResource(R.drawable.instruction_backup_btn_close);
				modifyPasswordLayout.setVisibility(View.GONE);
				AppPreferences.setGesturePassword(GestureSettingActivity.this,"");
			}else if("close".equals(action) && isCanChange){
				AppPreferences.setGestureEnabled(getApplicationContext(), true);
				enableGestureButton.setBackgroundResource(R.drawable.instruction_backup_btn_open);
				modifyPasswordLayout.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// Applied after super.onBackPressed so the closing screen slides out to the right with no
		// enter animation.
		overridePendingTransition(0, R.anim.activity_translate_right_out);
	}
	
}
