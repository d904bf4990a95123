/*
 * Sign-in screen whose onCreate wires the views, gives one shared LoginClickListener to every
 * tappable id and builds a DynamicPwdRequester that reports back through PasswordLoginCallback. A
 * password login goes through login(), and its callback clears the loading view, re-enables clicks
 * and either opens MainPageActivity or shows a tip picked from the error. Both tips share mHandler
 * for their delayed hides, and onDestroy clears that handler and cancels the requester's current
 * task.
 */
package com.cn21.ecloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.accountops.tasks.DynamicPwdRequester;
import com.cn21.ecloud.accountops.tasks.LoginCallback;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.NetworkUtils;

/**
 * Sign-in screen with two panels: the quick login with the phone's own number, which the account
 * SDK runs in AccountLoginActivity, and a login with account and password. Errors slide in as a
 * tip at the top and slide out again after three seconds.
 */
public class LoginActivity extends BaseActivity {

    View quickLoginLayout;
    View passwordLoginLayout;
    EditText accountEdit;
    EditText passwordEdit;
    View loadingView;
    TextView tipLayout;
    TextView quickTipLayout;
    /**
     * True while a tip or the quick tip is showing.
     */
    boolean tipShowing = false;
    /**
     * False while a login runs, so that a second tap starts nothing.
     */
    boolean clickEnabled = true;

    /**
     * Shared by showTip and showQuickTip for their delayed hides; each show clears every pending
     * message, so a new tip restarts the three-second count and also cancels the other tip's
     * pending hide.
     */
    Handler mHandler = new Handler();
    private DynamicPwdRequester loginRequester;
    /**
     * One listener instance serves all the ids in onCreate and tells them apart itself; it is
     * built at field initialisation, before onCreate runs.
     */
    private View.OnClickListener clickListener = new LoginClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        quickLoginLayout = findViewById(R.id.quick_login_layout);
        passwordLoginLayout = findViewById(R.id.password_login_lyt);
        accountEdit = (EditText) findViewById(R.id.login_account_edit);
        passwordEdit = (EditText) findViewById(R.id.login_password_edit);
        loadingView = findViewById(R.id.login_loading);
        tipLayout = (TextView) findViewById(R.id.login_tip_layout);
        quickTipLayout = (TextView) findViewById(R.id.login_quick_tip_layout);

        // Every id must exist in login_layout: a missing one makes findViewById return null and
        // the setOnClickListener call below throw.
        int[] clickIds = {R.id.forget_pw, R.id.other_login_btn, R.id.quick_login_help_tv,
                R.id.common_login_help_tv, R.id.common_login_title_help_tv, R.id.quick_login_Rl,
                R.id.registerBtn, R.id.login_btn_layout, R.id.msg_vertify_tv,
                R.id.go_back_quick_login, R.id.password_login_lyt};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(clickListener);
        }
        // The password field takes no long press, so its text cannot be copied out.
        passwordEdit.setOnLongClickListener(new LoginLongClickBlocker(this));

        TextView agreement = (TextView) findViewById(R.id.login_agreement_tv);
        String text = "登录即同意《服务与隐私协议》";
        SpannableString span = new SpannableString(text);
        // The span runs from the opening book-title mark to the end of the text, so only the
        // agreement name is clickable; the LinkMovementMethod set below is what passes taps on to
        // the span.
        span.setSpan(new LoginAgreementSpan(this), text.indexOf("《"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(span);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());

        // onDestroy uses this requester without a null check, so it relies on onCreate having
        // reached this line.
        loginRequester = new DynamicPwdRequester(new PasswordLoginCallback());
    }

    @Override
    public void onDestroy() {
        // Pending tip hides are dropped before the views go away, and the requester is asked to
        // cancel its current login.
        mHandler.removeCallbacksAndMessages(null);
        loginRequester.cancelCurrentTask();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SMS code login signs in by itself; its success closes this screen too.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            // Any other request code, or a result that is not RESULT_OK, leaves this screen open.
            onLoginSuccess();
        }
    }

    final void showPasswordLogin(boolean show) {
        // Exactly one panel is visible at a time: true shows the password panel, false shows the
        // quick-login panel.
        passwordLoginLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        quickLoginLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    final void showQuickLogin() {
        showPasswordLogin(false);
    }

    /**
     * The quick login runs in AccountLoginActivity, which opens the account SDK's page.
     */
    final void quickLogin() {
        // Without a network the quick tip appears and the screen stays; otherwise this screen
        // finishes, so back from the quick login does not return here.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            showQuickTip("请检查网络连接");
            return;
        }
        startActivity(new Intent(this, AccountLoginActivity.class));
        finish();
    }

    final void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    final void openWebPage(String url, String title) {
        Intent intent = new Intent(this, WebViewSimpleActivity.class);
        intent.putExtra("loadUrl", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    final boolean checkInput(String account, String password) {
        // The account is checked first, so with both fields empty only the account tip appears.
        // TextUtils.isEmpty treats null and "" as empty, but text made only of spaces passes.
        if (TextUtils.isEmpty(account)) {
            showTip("请输入帐号");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            showTip("请输入密码");
            return false;
        }
        return true;
    }

    final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    final void login(String account, String password) {
        loginRequester.loginWithPassword(account, password);
    }

    private void onLoginSuccess() {
        AppPreferences.setLastLoginChannel(this, 49);
        startActivity(new Intent(this, MainPageActivity.class));
        finish();
    }

    /**
     * Inner class, so it calls the activity's methods directly. Both callbacks hide the loading
     * view and set clickEnabled back to true first, so a failed login can be tried again.
     */
    class PasswordLoginCallback implements LoginCallback {
        @Override
        public void onFinish() {
            hideLoading();
            clickEnabled = true;
            DynamicPwdRequester.onSessionChanged(null);
            onLoginSuccess();
        }

        @Override
        public void onFail(Throwable error) {
            hideLoading();
            clickEnabled = true;
            // Checks run in order: a network exception wins; then an ECloudResponseException with
            // reason 8 or 12 gets its own message. Any other reason, or a Throwable that is not an
            // Exception, gets the general retry message.
            if (error instanceof Exception && NetworkUtils.isNetworkException((Exception) error)) {
                showTip("网络开小差了");
            } else if (error instanceof ECloudResponseException
                    && ((ECloudResponseException) error).getReason() == 8) {
                showTip("帐号或密码错误");
            } else if (error instanceof ECloudResponseException
                    && ((ECloudResponseException) error).getReason() == 12) {
                showTip("用户名不存在");
            } else {
                showTip("登录失败，请重试");
            }
        }
    }

    /**
     * Slides the tip in and takes it away again after three seconds.
     */
    final void showTip(String tip) {
        tipLayout.setText(tip);
        // Clears pending hides of both tips, not only this one.
        mHandler.removeCallbacksAndMessages(null);
        Animation in = new AlphaAnimation(0f, 1f);
        in.setDuration(300);
        in.setAnimationListener(new LoginBannerFadeInListener(this));
        tipLayout.startAnimation(in);
        // The hide is queued when the 300 ms fade-in starts, so the 3000 ms delay includes the
        // fade.
        mHandler.postDelayed(new LoginRefreshRunnable(this), 3000);
    }

    final void hideTip(boolean animate) {
        // Without animation the tip is hidden and the flag cleared here; the animated path sets
        // neither in this method.
        if (!animate) {
            tipLayout.setVisibility(View.GONE);
            tipShowing = false;
            return;
        }
        Animation out = new AlphaAnimation(1f, 0f);
        out.setDuration(300);
        out.setAnimationListener(new LoginBannerFadeOutListener(this));
        tipLayout.startAnimation(out);
    }

    private void showQuickTip(String tip) {
        quickTipLayout.setText(tip);
        mHandler.removeCallbacksAndMessages(null);
        Animation in = new AlphaAnimation(0f, 1f);
        in.setDuration(300);
        in.setAnimationListener(new LoginPanelFadeInListener(this));
        quickTipLayout.startAnimation(in);
        mHandler.postDelayed(new LoginDisplayRunnable(this), 3000);
    }

    final void hideQuickTip(boolean animate) {
        if (!animate) {
            quickTipLayout.setVisibility(View.GONE);
            // tipShowing is shared by both tips, so hiding the quick tip clears it even if the
            // other tip is still up.
            tipShowing = false;
            return;
        }
        Animation out = new AlphaAnimation(1f, 0f);
        out.setDuration(300);
        out.setAnimationListener(new LoginPanelFadeOutListener(this));
        quickTipLayout.startAnimation(out);
    }
}
