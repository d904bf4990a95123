/*
 * Decides which step a user needs before entering the private zone, reading AppGlobals each time.
 * With no safe mobile number, it first fetches user info through UserInfoTask. Without a stored
 * zone code and logged-in flag, it opens the verification screen. Without a set safe question, it
 * opens question setup. Otherwise it logs in with the stored code through PrivateZoneLoginTask.
 * Screens are started for result with request code 0. Tasks run on the activity's getMusicExecutor
 * and are registered through addRequest.
 */
package com.cn21.ecloud.family;

import android.content.Intent;
import android.text.TextUtils;

import com.cn21.ecloud.activity.PrivateZoneCheckActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.setting.userinfo.AskSetSafeQuestionActivity;
import com.cn21.ecloud.common.setting.userinfo.BindSafePhoneActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

public final class PrivateZoneChecker {
    BaseActivity activity;

    public PrivateZoneChecker(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 校验是否有安全手机
     */
    public void checkSafePhone() {
        // Reads AppGlobals.userInfoExt directly, so it must already be non-null when this is
        // called.
        if (!TextUtils.isEmpty(AppGlobals.userInfoExt._safeMobile)) {
            verifyPrivateZone();
        } else	{
            fetchUserInfoAndCheck();
        }
    }

    /**
     * 已有验证码且已登录时校验安全问题，否则进入安全校验
     */
    public void verifyPrivateZone() {
        if(!TextUtils.isEmpty(AppGlobals.privateZoneCode) && AppGlobals.privateZoneLoggedIn) {
            checkSafeQuestion();
        } else{
            // The verification screen is told a safe phone exists and gets its number to send the
            // code to.
            openCheckActivity(AppGlobals.userInfoExt._safeMobile);
        }
    }

    // 是否已设置安全问题
    private void checkSafeQuestion() {
        // Only the value 1 counts as set; any other value leads to the safe question setup screen.
        if(AppGlobals.userInfoExt._safeQustion == 1L) {
            loginPrivateZone(AppGlobals.privateZoneCode);
        } else	{
            openAskSafeQuestion();
        }
    }

    // 安全校验
    private void openCheckActivity(String safePhone) {
        Intent intent = new Intent(activity, PrivateZoneCheckActivity.class);
        intent.putExtra("isExistSafePhone", true);
        intent.putExtra("safePhone", safePhone);
        activity.startActivityForResult(intent, 0);
    }

    // 绑定安全手机
    final void openBindSafePhone() {
        Intent bind_intent = new Intent(activity, BindSafePhoneActivity.class);
        bind_intent.putExtra("isFromPrivateZoom", true);
        activity.startActivityForResult(bind_intent, 0);
    }

    // 设置安全问题
    private void openAskSafeQuestion() {
        Intent question_intent = new Intent(activity, AskSetSafeQuestionActivity.class);
        question_intent.putExtra("isFromPrivateZoom", true);
        activity.startActivityForResult(question_intent, 0);
    }

    // 读取用户信息
    final void fetchUserInfoAndCheck() {
        BaseAsyncTask task = new UserInfoTask(this, activity);
        activity.addRequest(task.executeOn(activity.getMusicExecutor(), new Void[0]));
    }

    // 登录私密空间
    private void loginPrivateZone(String verifyCode) {
        BaseAsyncTask task = new PrivateZoneLoginTask(this, activity);
        activity.addRequest(task.executeOn(activity.getMusicExecutor(), new String[]{verifyCode}));
    }
}
