/*
 * Asks the user to set a security question after a safe phone is bound or from the private space
 * flow. Unless the user acts first, it opens the question web page after a 7-second countdown. The
 * isFromPrivateZoom extra picks which hint and icon appear and how the page is opened. From the
 * private space, the page is started for a result and onActivityResult flags the private space as
 * secured if a question now exists; otherwise the page starts plainly and this screen closes. back
 * both finishes and cancels the countdown so onFinish cannot open the page afterwards.
 */
package com.cn21.ecloud.common.setting.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.WebViewSimpleActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.family.UrlHelper;
import com.cn21.ecloud.ui.widget.HeaderBar;

/**
 * 绑定安全手机成功，询问是否设置安全问题界面
 */
public class AskSetSafeQuestionActivity extends BaseActivity {
	private HeaderBar titleBar;

	private boolean fromPrivateZoom;
	private ImageView iconView;
	private TextView safePhoneTv;
	private TextView timerTv;
	private AskSetSafeQuestionTimer skipTimer;
	/**
	 * Countdown of 7000 ms ticking every 1000 ms, shown in whole seconds by onTick.
	 */
	private static long timeoutMillis = 1000 * 7;
	private static long TIME_INTERVAL = 1000;
	private LinearLayout privateSpaceHintLayout;
	private LinearLayout bindHintLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_set_safe_problem);

		readIntentExtras();
		initViews();

		// Started after initViews so timerTv exists before the first tick updates it.
		skipTimer = new AskSetSafeQuestionTimer(timeoutMillis, TIME_INTERVAL);
		skipTimer.start();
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

		privateSpaceHintLayout = (LinearLayout) findViewById(R.id.private_space_hint_llyt);
		bindHintLayout = (LinearLayout) findViewById(R.id.bind_hint_llyt);
		iconView = (ImageView) findViewById(R.id.show_icon);
		safePhoneTv = (TextView) findViewById(R.id.safe_phone_tv);
		timerTv = (TextView) findViewById(R.id.timer_tv);

		findViewById(R.id.enter_btn).setOnClickListener(clickListener);

		if (fromPrivateZoom) {
			privateSpaceHintLayout.setVisibility(View.VISIBLE);
			iconView.setImageResource(R.drawable.private_space_icon);
		} else {
			bindHintLayout.setVisibility(View.VISIBLE);
			iconView.setImageResource(R.drawable.bind_success_icon);
			safePhoneTv.setText("安全手机: "
					+ AppGlobals.userInfoExt._safeMobile);
		}

	}

	/**
	 * A field initializer runs before onCreate, so the listener already exists when initViews
	 * attaches it.
	 */
	private View.OnClickListener clickListener = new AskSetClickListener(this);

	/** 进入设置安全问题页面 */
	final void openSetQuestionPage() {
		String url = "https://m.service.example/toSetQuestion.action";
		url = UrlHelper.buildSessionUrl(url);

		Intent intent = new Intent(AskSetSafeQuestionActivity.this,
				WebViewSimpleActivity.class);
		intent.putExtra("loadUrl", url);
		intent.putExtra("title", "设置安全问题");

		// 根据不同来源区别处理
		if (fromPrivateZoom) { // 私密分区后进入，要根据activity的返回状态区别处理
			startActivityForResult(intent, 0);
			// The countdown is stopped so onFinish does not open the page a second time while
			// waiting for the result.
			skipTimer.cancel();
		} else { // 绑定安全手机后进入
			startActivity(intent);
			back();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The flag is judged from the global user info after the page returns; the request and
		// result codes are not consulted.
		if (AppGlobals.userInfoExt._safeQustion == 1 && fromPrivateZoom) {
			AppGlobals.privateSpaceSafetySet = true;
		}
		back();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes through back so the timer is cancelled too, and the default handling
		// still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}

	final void back() {
		finish();
		skipTimer.cancel();
	}

	class AskSetSafeQuestionTimer extends CountDownTimer {

		public AskSetSafeQuestionTimer(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			openSetQuestionPage();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division rounds down, so 3500 ms left shows 3S.
			timerTv.setText("正在跳转界面(" + millisUntilFinished / 1000 + "S)");
		}

	}
}
