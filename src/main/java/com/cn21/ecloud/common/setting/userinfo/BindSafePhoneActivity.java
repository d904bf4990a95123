/*
 * Lets the user bind a safe phone number. PhoneTextWatcher enables the get-code button for a valid
 * number, and BindSafePhoneClickListener validates input before calling sendVerifyCode or
 * submitBind. Those methods queue BindSendCodeTask or BindSafePhoneTask through addRequest.
 * resendTimer drives a 31-second lockout label on the get-code button. onBindDone either flags the
 * private space as secured, or opens AskSetSafeQuestionActivity when no security question exists,
 * and then closes.
 */
package com.cn21.ecloud.common.setting.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.EditTextWithDrawable;

/**
 * 绑定安全手机
 * 
 * 
 */
public class BindSafePhoneActivity extends BaseActivity {
	private HeaderBar titleBar;

	private boolean fromPrivateZoom;

	/**
	 * Package-visible so the listener and watcher classes can read and update these views.
	 */
	EditTextWithDrawable phoneEdit;
	EditTextWithDrawable pwdEdit;
	Button getCodeButton;
	Button confirmButton;
	TextView errorHintTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_safephone);

		readIntentExtras();
		initViews();

		// Created but not started here; once started it counts down 31 s in 1 s steps.
		resendTimer = new BindSafePhoneTimer(
				BindSafePhoneTimer.TIME_FIRST_REQUEST,
				BindSafePhoneTimer.TIME_INTERVAL);
	}

	/** 读取意图传递的参数 */
	private void readIntentExtras() {
		fromPrivateZoom = getIntent().getBooleanExtra("isFromPrivateZoom",
				false);
	}

	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.h_left_rlyt.setOnClickListener(clickListener);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);

		phoneEdit = (EditTextWithDrawable) findViewById(R.id.safety_phone);
		pwdEdit = (EditTextWithDrawable) findViewById(R.id.safetyzoom_pwd);
		getCodeButton = (Button) findViewById(R.id.safetyzoom_pwdget);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		errorHintTv = (TextView) findViewById(R.id.error_hint_tv);

		// Stays disabled until PhoneTextWatcher sees a valid number.
		getCodeButton.setEnabled(false);
		getCodeButton.setTextColor(getResources().getColor(R.color.button_hint));

		titleBar.h_title.setText("绑定安全手机");

		getCodeButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		phoneEdit.addTextChangedListener(phoneWatcher);
		pwdEdit.addTextChangedListener(pwdWatcher);
	}

	/**
	 * Written by PhoneTextWatcher after every edit, from CommonUtils.isPhoneNumber on the current
	 * text.
	 */
	boolean phoneValid = false;

	// 点击事件监听器
	private View.OnClickListener clickListener = new BindSafePhoneClickListener(
			this);

	/** 发送验证码 */
	final void sendVerifyCode(String phone) {
		BindSendCodeTask sendCodeTask = new BindSendCodeTask(
				BindSafePhoneActivity.this, this);
		addRequest(sendCodeTask.executeOn(getMusicExecutor(),
				phone));
	}

	/** 提交绑定 */
	final void submitBind(String phone, String pwd) {
		BindSafePhoneTask bindTask = new BindSafePhoneTask(this, this);
		// Phone and code are passed to the task in that order.
		addRequest(bindTask.executeOn(getMusicExecutor(), phone, pwd));
	}

	BindSafePhoneTimer resendTimer;

	class BindSafePhoneTimer extends CountDownTimer {
		/** 首次请求的屏蔽时间--31秒 */
		private static final long TIME_FIRST_REQUEST = 1000 * 31;
		/** 时间间隔--1秒 */
		private static final long TIME_INTERVAL = 1000;

		public BindSafePhoneTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * When the countdown ends, the button becomes clickable again and reads as a retry.
		 */
		public void onFinish() {
			getCodeButton.setBackgroundResource(R.drawable.button_selector);
			getCodeButton.setText("重新获取");
			getCodeButton.setClickable(true);
		}

		/**
		 * Each tick keeps the button unclickable and shows whole seconds left; for example, 30500
		 * ms left gives (30).
		 */
		public void onTick(long millisUntilFinished) {
			getCodeButton.setBackgroundResource(R.drawable.button_unclick);
			getCodeButton.setClickable(false);
			getCodeButton.setText("重新获取(" + millisUntilFinished / 1000 + ")");
		}
	}

	TextWatcher phoneWatcher = new PhoneTextWatcher(this);
	TextWatcher pwdWatcher = new BindSafePhoneWatcher(this);

	// //////////////////////////////////////////////
	// 结果处理
	// //////////////////////////////////////////////
	/** 绑定完毕后处理 */
	final void onBindDone() {
		// The private space path only sets the global flag. The security question prompt is
		// offered only on the normal path.
		if (fromPrivateZoom) {
			AppGlobals.privateSpaceSafetySet = true;
		} else if (AppGlobals.userInfoExt._safeQustion != 1) { //判断是否设置安全问题，没有则提示设置
			startActivity(new Intent(BindSafePhoneActivity.this,
					AskSetSafeQuestionActivity.class));
		}

		// Closes in every branch, after any new screen has been started.
		finish();
	}
}
