/*
 * Runs the SMS verification-code login screen. The user enters a phone number, requests a code
 * through DynamicPwdRequester, then submits the phone and code. While the login request runs, the
 * inputs are locked and loggingIn is set; LoginCallback then either finishes with RESULT_OK or
 * unlocks the form and shows an error. Validation and failure messages go through showError, which
 * slides a tip in and hides it after 3 seconds, with errorShowing keeping tips from overlapping. A
 * back press during a login cancels the request instead of leaving the screen.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.accountops.tasks.DynamicPwdRequester;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.EditTextWithDrawable;
import com.cn21.ecloud.utils.NetworkUtils;

/**
 * 短信验证码登录 Activity
 */
public class MessageVertifyLoginActivity extends BaseActivity {
	
	@InjectView(R.id.message_login_title_help_tv)
	TextView mTitleHelpTv;
    @InjectView(R.id.title_back_btn)
    ImageView mTitleBackBtn;
    @InjectView(R.id.title_layout)
    RelativeLayout mTitleLayout;

	@InjectView(R.id.error_tip_layout)
    RelativeLayout mErrorTipLayout;
    @InjectView(R.id.error_text_tip)
    TextView mErrorTipText;

    @InjectView(R.id.login_btn_layout)
    RelativeLayout mLoginBtnLayout;
    @InjectView(R.id.logining_img)
    ImageView mLoginImg;
    @InjectView(R.id.login_text)
    TextView mLoginText;
    
    @InjectView(R.id.phone_edit)
    EditTextWithDrawable mPhoneNumberEdit;
    @InjectView(R.id.vertify_code_edit)
    EditTextWithDrawable mVertifyCodeEdit;
    @InjectView(R.id.get_vertify_code_btn)
    Button mGetVertifyCodeBtn;
    
    @InjectView(R.id.go_common_login_tv)// 普通登录
    TextView mGoCommonLoginBtn;
    
    /**
     * Handler whose pending callbacks are removed in onDestroy.
     */
    Handler mHandler;
    /**
     * True from the end of the tip's in-animation to the end of its out-animation. showError drops
     * new messages while it is set.
     */
    boolean errorShowing = false;
    private DynamicPwdRequester loginPresenter;
   
	/**
	 * Set when a login request is sent and cleared on success, failure or cancel. onBackPressed
	 * uses it to cancel the request instead of closing the screen.
	 */
	private boolean loggingIn = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_vertify_login);
		// Injection must come after setContentView because the view lookups search the inflated
		// layout.
		ButterKnife.inject(this);
		mHandler = new Handler();
		// The requester reports login outcomes to LoginCallback. Its cancelCurrentTask is used on
		// back press and in onDestroy.
		loginPresenter = new DynamicPwdRequester(new LoginCallback());
	}
	
	private void cancelLoginRequest(){
		if(loginPresenter != null) {
			loginPresenter.cancelCurrentTask();
		}
	}
	
	@OnClick({R.id.help_text, R.id.message_login_title_help_tv, R.id.get_vertify_code_btn, 
		R.id.login_btn_layout, R.id.go_common_login_tv, R.id.title_back_btn})
	public void  onClick(View view){
		// Go-to-normal-login and the title back button both route to onBackPressed. Both are
		// disabled while inputs are locked, so during a login only the system back key reaches the
		// cancel path.
		switch(view.getId()){
			case R.id.help_text:
			case R.id.message_login_title_help_tv:
				openHelpPage();
				break;
			case R.id.get_vertify_code_btn:// 获取验证码
				requestVerifyCode();
				break;
			case R.id.login_btn_layout:// 登录
				submitLogin();
				break;
			case R.id.go_common_login_tv:// 普通登录
				onBackPressed();
				break;
			case R.id.title_back_btn:// 返回
				onBackPressed();
				break;
		}
	}
	
	private void openHelpPage(){
		Intent intent = new Intent(this, WebViewSimpleActivity.class);
		intent.putExtra("loadUrl", "https://help.example/wapHelp.do?hideTop=true");
		intent.putExtra("title", "帮助");
		startActivity(intent);
	}
	
	/**
	 * 获取验证码，会检测手机号的正确性
	 */
	private void requestVerifyCode(){
		// Only the phone number is checked here. The button label changes to a sending text and
		// the send callback takes over from there; the inputs are not locked.
		final String phoneNumber = mPhoneNumberEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showError("请先输入手机号");
            return;
        }
        if (!CommonUtils.isPhoneNumber(phoneNumber)) {
            showError("请输入正确的手机号");
            return;
        }
        
        mGetVertifyCodeBtn.setText("正在发送...");
        loginPresenter.requestDynamicSmsCode(phoneNumber, new MessageVertifySendCodeCallback(this));
	}
	
	/**
	 * 提交验证码、登录
	 */
	private void submitLogin(){
		
		// validateInput shows its own error message, so a failed check simply returns.
		if (!validateInput()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showError("网络开小差了");
            unlockInputs();
            return;
        }
        
        // loggingIn is set before the request is sent, so a back press at any point afterwards
        // cancels it and restores the inputs.
        loggingIn = true;
        lockInputs();
        
        // 发起登录请求
        loginPresenter.loginWithDynamicPwd(mPhoneNumberEdit.getText().toString(), mVertifyCodeEdit.getText().toString());
	}
	
	/**
	 * 校验手机号、验证码输入
	 * @return true 校验通过
	 */
	private boolean validateInput(){
		final String phoneNumber = mPhoneNumberEdit.getText().toString();
		final String vertifyCode = mVertifyCodeEdit.getText().toString();
		
		// Checks run in order and the first failure wins: empty phone, invalid phone, empty code,
		// then a code of only whitespace. For example, "   " passes isEmpty but trims to length 0.
		if (TextUtils.isEmpty(phoneNumber)) {
            showError("请先输入手机号");
            return false;
        }
        if (!CommonUtils.isPhoneNumber(phoneNumber)) {
            showError("输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(vertifyCode)) {
            showError("请先输入验证码");
            return false;
        }
        if (vertifyCode.trim().length() == 0) {
            showError("不能输入空格");
            return false;
        }
        
        return true;
	}
	
	/**
	 * 锁住输入
	 */
	private void lockInputs(){
		//login button
        showLoginProgress();
        mTitleBackBtn.setEnabled(false);
        mTitleHelpTv.setEnabled(false);
		mPhoneNumberEdit.setEnabled(false);
		// setFocusable(false) also clears focusable-in-touch-mode, which is why unlockInputs sets
		// both flags back.
		mPhoneNumberEdit.setFocusable(false);
        
		mVertifyCodeEdit.setEnabled(false);
		mVertifyCodeEdit.setFocusable(false);
        
        mGoCommonLoginBtn.setEnabled(false);
	}

	/**
	 * 解锁输入
	 */
	private void unlockInputs(){
		//login button
        hideLoginProgress();
        mTitleBackBtn.setEnabled(true);
        mTitleHelpTv.setEnabled(true);
        
		mPhoneNumberEdit.setEnabled(true);
		mPhoneNumberEdit.setFocusable(true);
		mPhoneNumberEdit.setFocusableInTouchMode(true);
		
		mVertifyCodeEdit.setEnabled(true);
		mVertifyCodeEdit.setFocusable(true);
		mVertifyCodeEdit.setFocusableInTouchMode(true);
		
        mGoCommonLoginBtn.setEnabled(true);
	}
	
	private void showLoginProgress() {
        // Disabling the login button keeps a second submit from starting while one is running.
        mLoginBtnLayout.setEnabled(false);

        mLoginText.setText("登录中...");
        mLoginImg.setVisibility(View.VISIBLE);
        // Any running animation is cleared before the loading animation starts, and the linear
        // interpolator keeps it at a constant speed.
        mLoginImg.clearAnimation();

        Animation LoginAnimation = AnimationUtils.loadAnimation(this, R.anim.login_loading_animation);
        LoginAnimation.setInterpolator(new LinearInterpolator());
        if (mLoginImg != null) {
            mLoginImg.startAnimation(LoginAnimation);
        }

    }

    private void hideLoginProgress() {
        mLoginBtnLayout.setEnabled(true);

        mLoginText.setText("登录");
        mLoginImg.clearAnimation();
        mLoginImg.setVisibility(View.GONE);

    }

    final void showError(String errorMsg) {
        // While errorShowing is true the new message is dropped. Otherwise the tip appears and is
        // scheduled to hide, with animation, 3000 ms later.
        if (!errorShowing) {
            showErrorTip(errorMsg);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideErrorTip(true);
                }
            }, 3 * 1000);
        }
    }

	private void showErrorTip(String errorMsg) {
        if (errorMsg != null) {
            mErrorTipText.setText(errorMsg);
        }

        mErrorTipLayout.clearAnimation();

        Animation ErrorAnimation = AnimationUtils.loadAnimation(this, R.anim.login_tips_anim_in);
        // fillAfter keeps the view at the animation's final state once it ends.
        ErrorAnimation.setFillAfter(true);

        mErrorTipLayout.setVisibility(View.VISIBLE);

        ErrorAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                errorShowing = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        if (mErrorTipLayout != null) {
            mErrorTipLayout.startAnimation(ErrorAnimation);
        }
    }

    final void hideErrorTip(boolean animation) {
        mErrorTipLayout.clearAnimation();

        // Passing false hides the tip at once and resets errorShowing. Passing true plays the
        // out-animation only when the tip is visible, and errorShowing is reset when that
        // animation ends.
        if (!animation) {
            mErrorTipLayout.setVisibility(View.GONE);
            errorShowing = false;
        } else if (mErrorTipLayout.getVisibility() == View.VISIBLE) {
            Animation ErrorAnimation = AnimationUtils.loadAnimation(this, R.anim.login_tips_anim_out);
            ErrorAnimation.setFillAfter(true);

            ErrorAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    errorShowing = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            if (mErrorTipLayout != null) {
                mErrorTipLayout.startAnimation(ErrorAnimation);
            }
        }
    }
	
	@Override
	public void onBackPressed() {
		// During a login, back cancels the request and unlocks the form instead of leaving the
		// screen.
		if (loggingIn) {
            loggingIn = false;
            cancelLoginRequest();
            unlockInputs();
        } else {
            super.onBackPressed();
        }
	}
	
	class LoginCallback implements com.cn21.ecloud.accountops.tasks.LoginCallback{
		
		@Override
		public void onFinish() {
			loggingIn = false;
			DynamicPwdRequester.onSessionChanged(null);
			AppPreferences.setLastLoginChannel(MessageVertifyLoginActivity.this, 49);
			setResult(RESULT_OK);
			finish();
		}

		@Override
		public void onFail(Throwable error) {
			loggingIn = false;
			// Inputs are unlocked before the message shows so the user can retry. Reason 8 maps to
			// a wrong username or password, reason 12 to an unknown user, and anything else,
			// including a null or non-ECloudResponseException error, to a generic failure.
			unlockInputs();
            if (error != null && (error instanceof ECloudResponseException) 
            		&& ((ECloudResponseException) error).getReason() == 8) {
            	showError("用户名或密码错误");
            } else if (error != null && (error instanceof ECloudResponseException) 
            		&& ((ECloudResponseException) error).getReason() == 12) {
            	showError("用户名不存在");
            }  else {
            	showError("登录失败");
            }
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops callbacks still queued on mHandler and cancels any login request in flight.
		mHandler.removeCallbacksAndMessages(null);
		cancelLoginRequest();
	}
	
	Runnable mRunnable = new VertifyCodeCountdownRunnable(this);
    int retryState;

}
