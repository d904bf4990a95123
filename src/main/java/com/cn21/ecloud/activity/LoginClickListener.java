/*
 * Single click handler for the login screen that dispatches on the view id. Forgot-password and
 * register open web pages. The login button checks the input and starts login. Other ids switch
 * between quick and password login, open help, or start SMS verification. The shared clickEnabled
 * flag gates forgot-password, register and login. Login clears the flag itself, so further taps
 * are ignored until something sets it true again.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.View;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppConstants;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;
    
    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.forget_pw: {
                // Ignored while clickEnabled is false, for example after the login button has
                // cleared it.
                if (this.activity.clickEnabled) {
                    this.activity.hideSoftKeyboard();
                    // With no network, only a tip is shown: no page opens and no user action is
                    // recorded.
                    if (NetworkUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
                        // The app key is appended to the query string of the page URL.
                        String url = "https://account.example/wap/findPwd.do?hideTop=true&appKey=" + AppConstants.APP_KEY;
                        this.activity.openWebPage(url, this.activity.getResources().getString(R.string.forget_pw));
                        CommonUtils.recordUserAction("forgetPassword", null);
                    } else {
                        this.activity.showTip("请检查网络连接");
                        break;
                    }
                }
                break;
            }
            case R.id.other_login_btn:
               this.activity.showPasswordLogin(true);
                break;
            // All three help views open the same help page.
            case R.id.quick_login_help_tv:
            case R.id.common_login_help_tv:
            case R.id.common_login_title_help_tv: {
                activity.openWebPage("https://account.example/wapHelp.do?hideTop=true", "帮助");
                break;
            }
            case R.id.quick_login_Rl:
               this.activity.quickLogin();
                break;
            case R.id.registerBtn:
                if (this.activity.clickEnabled) {
                    this.activity.hideSoftKeyboard();
                    if (NetworkUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
                        String url = "https://account.example/wap/register.do?hideTop=true&appKey=" + AppConstants.APP_KEY;
                        this.activity.openWebPage(url, this.activity.getResources().getString(R.string.register_cta));
                        CommonUtils.recordUserAction("register", null);
                    } else {
                        this.activity.showTip("请检查网络连接");
                    }
                }
                break;
            case R.id.login_btn_layout:
                // Logs the flag on every login tap, including taps that are then ignored.
                Logger2.v("click", "" + this.activity.clickEnabled);
                if (this.activity.clickEnabled) {
                    this.activity.hideSoftKeyboard();
                    // Cleared before the input is read and checked, so a repeat tap during
                    // checkInput or login does nothing.
                    this.activity.clickEnabled = false;
                    String account = this.activity.accountEdit.getText().toString().trim();
                    String password = this.activity.passwordEdit.getText().toString().trim();
                    if (this.activity.checkInput(account, password)) {
                        this.activity.showLoading();
                        this.activity.login(account, password);
                    } else {
                        // Invalid input re-enables the button at once. On the valid path, this
                        // listener leaves the flag false.
                        this.activity.clickEnabled = true;
                    }
                }
                break;
            case R.id.msg_vertify_tv: {
                Intent intent = new Intent(this.activity, MessageVertifyLoginActivity.class);
                // Started for a result with request code 1010, so the reply comes back to
                // LoginActivity tagged with that code.
                this.activity.startActivityForResult(intent, 1010);
                break;
            }
            case R.id.go_back_quick_login:
                this.activity.hideSoftKeyboard();
                this.activity.showQuickLogin();
                // falls through
            case R.id.password_login_lyt:
                // Also reached from the go-back case above, after it shows quick login.
                this.activity.hideSoftKeyboard();
        }

    }
}
