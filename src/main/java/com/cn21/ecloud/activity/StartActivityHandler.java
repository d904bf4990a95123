/*
 * Dispatches messages posted to the start screen by their what code. Codes 1 and 4 first look for
 * an enabled, non-blank gesture password. If one exists, they open SetGesturePasswordActivity in
 * check mode with request code 1 or 2. Otherwise code 1 calls startLogin and code 4 calls
 * openTargetAfterSplash. Codes -1 and 3 both call openFallbackAfterSplash. Code 2 either shows a
 * network error toast and finishes, or opens the target. Code 5 only shows a toast, and other
 * codes do nothing.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;

/**
* 启动页消息处理器 - 负责处理启动页各种场景的消息
*/
class StartActivityHandler extends Handler {
    final StartActivity activity;
    
    StartActivityHandler(StartActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        // what=1: 进入登录或手势解锁
        if (msg.what == 1) {
            // 判断是否已开启手势密码
            if (AppPreferences.isGestureEnabled(this.activity.getApplicationContext())) {
                String gesturePwd = AppPreferences.getGesturePassword(this.activity.getApplicationContext());
                
                // 如果存在手势密码，则启动手势解锁Activity
                if (gesturePwd != null && !"".equals(gesturePwd.trim())) {
                    Intent intent = new Intent(this.activity, SetGesturePasswordActivity.class);
                    intent.putExtra("which", "check");
                    // Uses request code 1. The what=4 branch starts the same check with request
                    // code 2.
                    this.activity.startActivityForResult(intent, 1);
                    return;
                }
            }
            
            // 无手势密码，直接进入登录页
            this.activity.startLogin();
            return;
        }
        
        // -1 and 3 take the same path to openFallbackAfterSplash.
        if (msg.what == -1) {
            this.activity.openFallbackAfterSplash();
            return;
        }
        
        if (msg.what == 2) {
            // 如果存在目标Url，显示网络错误提示并关闭
            if (!TextUtils.isEmpty(this.activity.targetUrl)) {
                // Uses the application context, so the toast does not depend on the activity that
                // finish() closes on the next line.
                Toast.makeText(ApplicationEx.application, "网络错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                this.activity.finish();
            } else {
                this.activity.openTargetAfterSplash();
            }
            return;
        }
        
        if (msg.what == 3) {
            this.activity.openFallbackAfterSplash();
            return;
        }
        
        // what=4: 跳转目标页面或手势解锁
        if (msg.what == 4) {
            // 判断是否已开启手势密码
            if (AppPreferences.isGestureEnabled(this.activity.getApplicationContext())) {
                String gesturePwd = AppPreferences.getGesturePassword(this.activity.getApplicationContext());
                
                // 如果存在手势密码，则启动手势解锁Activity
                if (gesturePwd != null && !"".equals(gesturePwd.trim())) {
                    Intent intent = new Intent(this.activity, SetGesturePasswordActivity.class);
                    intent.putExtra("which", "check");
                    this.activity.startActivityForResult(intent, 2);
                    return;
                }
            }
            
            // 无手势密码，直接跳转到目标页面
            this.activity.openTargetAfterSplash();
            return;
        }
        
        // what=5: 提示网络不佳，正在重试
        if (msg.what == 5) {
            // Shows a toast only. This code starts no navigation.
            CommonUtils.showToast(ApplicationEx.application, "您的网络不给力，正在重试");
        }
    }
}
