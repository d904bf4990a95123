/*
 * Sets up a gesture password or checks one, depending on whether a password is already saved. In
 * setup mode, onPatternDetected takes two entries: the first must have at least four points, and
 * the second must match it before the password is saved. In check mode, a listener chosen by
 * isResetPwd and the which extra reports wrong entries to onWrongPattern. After five wrong
 * entries, onWrongPattern shows a dialog that cannot be dismissed. The overridden finish only
 * closes the screen while canFinish is true, so dialog flows can keep the page open.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.IndicatorDialog;
import com.cn21.ecloud.ui.widget.BottomMenu;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.BitmapUtils;
import com.lock.pattern.locus.LockPatternView;

import java.util.List;

/**
 * 本类用于设置手势密码
 *
 */
public class SetGesturePasswordActivity extends BaseActivity {
	// 手势图案界面组件
	LockPatternView lockPatternView;
	// 标题
	TextView titleText;
	// 引导语
	TextView subheadText;
	//底部提示语
	TextView bottomText;
	// 提示弹出信息
	private Toast toast;
	// 设置手势密码第一次输入结果
	private String firstPattern = "";
	// 最小密码输入长度
	private int minPatternSize = 4;
	// 底部对话框
	BottomMenu dialogWidget;
	// 是否处于确认密码阶段
	private boolean isConfirming = false;
	// 当前Activity
	Activity activity = null;
	// 对话框
	ConfirmDialog confirmDialog = null;
	/**
	 * Chooses between GesturePatternListener and GestureVerifyPatternListener when a password
	 * already exists.
	 */
	private boolean isResetPwd = false; // 是否修改手势密码
	// 提示框是否显示取消按钮
	boolean allowCancel = false;
	// 是否允许关闭本页面
	boolean canFinish = true;

	// 解锁成功标记
	boolean unlocked = false;
	// 已保存的手势密码
	String savedPattern = null;
	// 是否第一次设置手势密码
	private boolean isFirstSetup = false;
	// 输入错误次数
	int errorCount = 0;
	/** 点击确认按钮回调 */
	private View.OnClickListener dialogConfirmListener = new GestureForgetClickListener(this);
	//点击取消按钮回调
	private View.OnClickListener dialogCancelListener = new GestureCancelClickListener(this);
	// 手势验证的时候在底下显示的用户图标
	private ImageView userIcon = null;
	
	/**
	 * 打开设置手势密码界面
	 * 
	 * @param context      页面所在的Context
	 * @param isResetPwd   是否修改手势密码
	 */
	public static void start(Context context, boolean isResetPwd) {
		// Passes isResetPwd as an extra that onCreate reads back with the same key.
		Intent intent = new Intent(context, SetGesturePasswordActivity.class);
		Bundle b = new Bundle();
		b.putBoolean("isResetPwd", isResetPwd);
		intent.putExtras(b);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// 解锁模式下未启用或未设置手势密码时直接关闭
		if (this.getIntent().getBooleanExtra("unLock", false)) {
			// In unlock mode, when the gesture is disabled or the saved password is blank, the
			// screen closes before any layout is set up. The return stops the rest of onCreate
			// from running.
			boolean enable = AppPreferences.isGestureEnabled(this);
			if (!enable) {
				finish();
				return;
			}
			String gesturePwd = AppPreferences.getGesturePassword(this);
			if (gesturePwd == null || "".equals(gesturePwd.trim())) {
				finish();
				return;
			}
		}

		isResetPwd = this.getIntent().getBooleanExtra("isResetPwd", false);

		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gesturesetpassword);
		titleText = (TextView) findViewById(R.id.text_title);
		((ImageView) findViewById(R.id.top_layout))
				.setOnClickListener(new SetGesturePasswordFinishListener(this));
		subheadText = (TextView) findViewById(R.id.text_subhead);
		subheadText.setVisibility(View.INVISIBLE);
		bottomText = (TextView) findViewById(R.id.text_bottom);
		bottomText.setVisibility(View.GONE);
		lockPatternView = (LockPatternView) findViewById(R.id.mLockPatternView);
		lockPatternView.setBitmap(R.drawable.gesture_normal,
				R.drawable.gesture_normal, R.drawable.gesture_normal,
				R.drawable.gesture_select, R.drawable.gesture_select);
		// Sets the trail colors used in the Wrong and Correct display modes.
		lockPatternView.setPathPaintColorWrong(0xffff0000);
		lockPatternView.setPathPaintColorCorrect(0xff3b8fe5);

		savedPattern = AppPreferences.getGesturePassword(activity);
		// A saved password that is null or only whitespace counts as none, which puts the screen
		// into setup mode.
		if(savedPattern == null || "".equals(savedPattern.trim())){
			isFirstSetup = true;
		}
		setupPatternListener();

	}
	
	/**
	 * 设置用户头像
	 * @param headBmp
	 */
	final void setRoundHead(Bitmap headBmp) {
		// Adds a light grey border of width 6 to the head image before showing it.
		Bitmap bmp = BitmapUtils.createBorderedBitmap(headBmp, true,
				Color.parseColor("#f5f5f5"), 6);
		// userIcon is assigned only in the check/lock branch of setupPatternListener, so this must
		// not run before that branch.
		userIcon.setImageBitmap(bmp);
	}
	
	/** 在手势的解锁界面加载用户图像 */
	private void loadUserHead() {
		// Uses the cached head bitmap when present; otherwise Glide loads the portrait URL as a
		// 200 by 200 bitmap target.
		if (AppGlobals.userInfoExt != null) {
			if (AppGlobals.userInfoExt.headBitmap != null) {
				setRoundHead(AppGlobals.userInfoExt.headBitmap);
			} else {
				String headUrl = AppGlobals.userInfoExt._headPortraitUrl;
				Glide.with(this).load(headUrl)
						.asBitmap()
						.into(new GesturePasswordImageTarget(this,200,200));
			}
		}
	}

	/** 准备手势密码界面的密码监听 */
	private void setupPatternListener() {
		// 第一次设置密码
		if (isFirstSetup) {
			titleText.setText("设置手势密码");
			subheadText.setVisibility(View.VISIBLE);
			lockPatternView.setOnPatternListener(new SetupPatternListener(this));
		}
		// 验证密码
		else {
			titleText.setText("请输入手势密码");
			// Each check session starts with five attempts.
			errorCount = 0;
			showForgotPasswordLink();
			if (isResetPwd){
				lockPatternView.setOnPatternListener(new GesturePatternListener(this));
			} else {
				String skippedFrom = this.getIntent().getStringExtra("which");
				// Entered from a check or lock screen, the close control and subtitle are hidden
				// and the user's avatar is shown instead.
				if (skippedFrom != null
						&& ("check".equals(skippedFrom) || "lock" .equals(skippedFrom))) {
					((ImageView) findViewById(R.id.top_layout))
							.setVisibility(View.GONE);
					subheadText.setVisibility(View.GONE);
					userIcon = (ImageView) findViewById(R.id.user_icon);
					userIcon.setVisibility(View.VISIBLE);
					loadUserHead();
					showForgotPasswordLink();
				}
				lockPatternView.setOnPatternListener(new GestureVerifyPatternListener(this));
			}
		}
	}

	// 点击back按钮操作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String skippedFrom = this.getIntent().getStringExtra("which");
			if (skippedFrom != null && "lock".equals(skippedFrom)) {
				((ApplicationEx) getApplication()).getActivityStack().popAllExcept(null);
				return super.onKeyDown(keyCode, event);
			}
			// 第一次设置密码或已验证成功时，返回结果并关闭
			if (this.isFirstSetup || this.unlocked) {
				Intent data = new Intent();
				data.putExtra("result",
						getIntent().getStringExtra("which"));
				activity.setResult(RESULT_OK, data);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 手势解锁失败 */
	final void onWrongPattern() {
		// Each miss counts toward five. After the second miss the subtitle reads 还有3次机会, and the
		// fifth miss opens the retry dialog.
		errorCount++;
		lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
		lockPatternView.clearPattern(300);
		if (errorCount >= 5) {
			// Forcing allowCancel off makes the five-miss dialog non-cancelable, with only the
			// confirm action.
			allowCancel = false;
			showRetryDialog("5次输入错误，请重新登录");
		} else {
			titleText.setText("密码错误");
			subheadText.setVisibility(View.VISIBLE);
			subheadText.setText("还有" + (5 - errorCount) + "次机会");
		}
	}

	/** 显示忘记密码入口 */
	private void showForgotPasswordLink() {
		bottomText.setVisibility(View.VISIBLE);
		bottomText.setText("忘记密码");
		bottomText.setOnClickListener(new GestureReLoginClickListener(this));
	}

	/**
	 * 显示提示框
	 * @param message 提示信息
	 */
	final void showRetryDialog(String message) {
		confirmDialog = new ConfirmDialog(this);
		confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, message
				+ "\n(重新登录将清除手势密码)", null);
		confirmDialog.show();
		confirmDialog.setConfirmButton(null, dialogConfirmListener);
		// When cancel is not allowed, the dialog also cannot be dismissed with back or by touching
		// outside.
		if (allowCancel) {
			confirmDialog
					.setCancelButton(null, dialogCancelListener);
		} else {
			confirmDialog.setCancelable(false);
		}
	}
	
	/**
	 * 密码录入完成回调函数
	 * @param pattern
	 */
	final void onPatternDetected(List<LockPatternView.Cell> pattern) {
		if (isConfirming) {
			//如果两次录入的密码相同，则设置密码成功
			if (firstPattern.equals(pattern.toString())) {
				AppPreferences.setGesturePassword(activity, firstPattern);
				IndicatorDialog indicator = new IndicatorDialog(this,
						R.style.indicator_dialog);
				indicator.setOnCancelListener(new GesturePasswordCancelListener(this));
				indicator.showResult(true, "设置成功");
				indicator.setCanceledOnTouchOutside(true);
				indicator.setCancelable(true);
				indicator.showWithDelay(2000);
				String which = getIntent().getStringExtra("which");
				// The gesture is turned on only when the which extra is first; otherwise only the
				// password is saved.
				if (which != null && "first".equals(which)) {
					AppPreferences.setGestureEnabled(
						this.getApplicationContext(), true);
				}
			} else {
				// 两次密码不一致，弹窗提示点击确定重新输入
				lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				lockPatternView.clearPattern(300);
				// A mismatch drops back to first entry, and canFinish is set to false so finish()
				// does nothing while the bottom dialog is up.
				isConfirming = false;
				canFinish = false;
				dialogWidget = new BottomMenu(this, getWindow()
						.getDecorView());
				dialogWidget.addHeader("两次输入的密码不一致,请重新输入",
						null);
				dialogWidget.addItem("确定", dialogConfirmListener);
				dialogWidget
						.setCancelText(null, dialogCancelListener);
				dialogWidget.setCancelable(false);
				dialogWidget.show();
			}

		} else {
			//密码聚点长度小于4，提示重新输入
			if (pattern.size() < minPatternSize) {
				lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				lockPatternView.clearPattern(300);
				showToast("密码过短，请输入 " + minPatternSize + " 位以上");
				isConfirming = false;
			} else {//存储用户输入的第一次的手势
				// Saves the first entry, removes any click action from the bottom text, and turns
				// it into the prompt to repeat the gesture.
				firstPattern = pattern.toString();
				lockPatternView.clearPattern(200);
				bottomText.setOnClickListener(null);
				bottomText.setVisibility(View.VISIBLE);
				bottomText.setText("请再次输入相同手势!");
				isConfirming = true;
			}
		}
	}

	/**
	 * 错误提示弹窗
	 * @param text  提示文字
	 */
	final void showToast(CharSequence text) {
		// One Toast is reused, so a new message replaces the one on screen instead of queueing
		// behind it.
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}

		toast.show();
	}

	@Override
	public void finish() {
		// While canFinish is false, every finish() call, including those from back handling, is
		// silently ignored.
		if (canFinish) {
			super.finish();
		}
	}
}
