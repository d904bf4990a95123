/*
 * Unbinds the current safe phone. It reuses the bind layout with the phone field hidden and shows
 * the known number masked. The user can request an SMS code and verify it, or use the
 * unable-to-get-code link to answer security questions in a web page. The number comes from the
 * SafePhone extra, otherwise from AppGlobals.userInfoExt, otherwise LoadUserInfoTask is queued.
 * When the web page returns, an empty safe mobile in userInfoExt leads to the bind screen opening
 * and this one closing.
 */
package com.cn21.ecloud.common.setting.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.family.UrlHelper;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.EditTextWithDrawable;

public class UpdateSafePhoneActivity extends BaseActivity {
	private HeaderBar titleBar;
	EditTextWithDrawable pwdEdit;
	private TextView existSafePhoneTv;
	Button getCodeButton;
	Button confirmButton;
	TextView errorHintTv;
	String safePhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_safephone);
		// 31 s lockout ticking each second, shown on the get-code button.
		resendTimer = new UpdateSafePhoneTimer(
				UpdateSafePhoneTimer.TIME_FIRST_REQUEST,
				UpdateSafePhoneTimer.TIME_INTERVAL);
		// Must precede initViews, which masks and shows safePhone only if it is known by then.
		initSafePhone();
		initViews();
	}

	private void initViews() {
		titleBar = new HeaderBar(this);
		titleBar.h_left_rlyt.setOnClickListener(clickListener);
		titleBar.transferLayout.setVisibility(View.GONE);
		titleBar.rightFrame.setVisibility(View.GONE);

		titleBar.h_title.setText("解绑安全手机");

		// The layout is shared with BindSafePhoneActivity; the phone input is hidden because the
		// number is already known.
		findViewById(R.id.safety_phone).setVisibility(View.GONE);
		existSafePhoneTv = (TextView) findViewById(R.id.exist_safe_phone_tv);
		pwdEdit = (EditTextWithDrawable) findViewById(R.id.safetyzoom_pwd);
		getCodeButton = (Button) findViewById(R.id.safetyzoom_pwdget);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		errorHintTv = (TextView) findViewById(R.id.error_hint_tv);

		// Digits 4 to 7 are masked, so an 11-digit number such as 12345678901 shows as
		// 123****8901. The label is skipped when the number is absent or fails the phone check,
		// for example while LoadUserInfoTask is still loading.
		if (safePhone != null && CommonUtils.isPhoneNumber(safePhone)) {
			String mosaicSafePhone = safePhone.substring(0, 3) + "****"
					+ safePhone.substring(7);
			existSafePhoneTv.setVisibility(View.VISIBLE);
			existSafePhoneTv.setText("安全手机： " + mosaicSafePhone);
		}

		// Unlike binding, the get-code button starts enabled because no number has to be typed.
		getCodeButton.setEnabled(true);
		getCodeButton.setTextColor(Color.parseColor("#ffffff"));

		getCodeButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		pwdEdit.addTextChangedListener(pwdWatcher);

		// This link is shown only on the unbind screen, and its clicks go through clickListener.
		findViewById(R.id.unable_get_verification_code_tv)
				.setVisibility(View.VISIBLE);
		findViewById(R.id.unable_get_verification_code_tv)
				.setOnClickListener(clickListener);
	}

	// 点击事件监听器
	private View.OnClickListener clickListener = new UpdateSafePhoneClickListener(
			this);

	/** 发送短信验证码 */
	final void sendSmsCode(String phone) {
		SendUnbindCodeTask sendCodeTask = new SendUnbindCodeTask(
				UpdateSafePhoneActivity.this, this);
		addRequest(sendCodeTask.executeOn(getMusicExecutor(), phone));
	}

	/** 验证收到的验证码 */
	final void verifyCode(String verifyCode) {
		UnbindVerifyTask verifyTask = new UnbindVerifyTask(this, this);
		addRequest(verifyTask.executeOn(getMusicExecutor(), verifyCode));
	}

	UpdateSafePhoneTimer resendTimer;

	class UpdateSafePhoneTimer extends CountDownTimer {
		/** 首次请求的屏蔽时间--31秒 */
		private static final long TIME_FIRST_REQUEST = 1000 * 31;
		/** 时间间隔--1秒 */
		private static final long TIME_INTERVAL = 1000;

		public UpdateSafePhoneTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			getCodeButton.setBackgroundResource(R.drawable.button_selector);
			getCodeButton.setText("重新获取");
			getCodeButton.setClickable(true);
		}

		/**
		 * Whole seconds come from integer division; for example, 1999 ms left shows (1).
		 */
		public void onTick(long millisUntilFinished) {
			getCodeButton.setBackgroundResource(R.drawable.button_unclick);
			getCodeButton.setClickable(false);
			getCodeButton.setText("重新获取(" + millisUntilFinished / 1000 + ")");
		}
	}

	TextWatcher pwdWatcher = new UpdateSafePhoneWatcher(this);

	// //////////////////////////////////////////////
	// 结果处理
	// //////////////////////////////////////////////
	/** 重新加载绑定的安全手机号 */
	protected void loadSafePhone() {
		LoadUserInfoTask loadTask = new LoadUserInfoTask(this, this);

		// The task takes no arguments and runs on the serial executor.
		addRequest(loadTask.executeOn(getSerialExecutor()));
	}

	private void initSafePhone() {
		safePhone = getIntent().getStringExtra("SafePhone");
		// The extra wins. The global user info is used only when the extra is missing, and a load
		// is queued only when that global holds no number. With neither the extra nor userInfoExt,
		// nothing is loaded and safePhone stays null.
		if (null == safePhone) {
			if (AppGlobals.userInfoExt != null) {
				if (TextUtils.isEmpty(AppGlobals.userInfoExt._safeMobile)) {
					loadSafePhone();
				} else {
					safePhone = AppGlobals.userInfoExt._safeMobile;
				}
			}
		}
	}

	/** 跳转到进入删除绑定手机页面 */
	final void openRemoveMobileWeb() {
		String url = "https://m.service.example/removeMobile.action";
		url = UrlHelper.buildSessionUrl(url);

		Intent intent = new Intent(UpdateSafePhoneActivity.this,
				WebViewSimpleActivity.class);
		intent.putExtra("loadUrl", url);
		intent.putExtra("title", "回答安全问题");

		// onActivityResult ignores this request code and the result code, and checks the global
		// safe mobile instead.
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 已解绑则跳转到绑定安全手机页面
		if (AppGlobals.userInfoExt != null
				&& TextUtils.isEmpty(AppGlobals.userInfoExt._safeMobile)) {
			startActivity(new Intent(this, BindSafePhoneActivity.class));
			finish();
		}

	}
}
