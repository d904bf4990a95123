/*
 * Sends one request to the startup endpoint on a background thread. Only when the server answers
 * 200 does it store the given date in preferences under the key "appStartUp_do". Other status
 * codes are only logged, and any exception goes to CommonUtils.logException. The task always
 * returns null.
 */
package com.cn21.ecloud.activity;

import com.cn21.common.task.BackgroundTask;
import com.cn21.base.log.Logger;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.sdk.util.ServerAddress;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
* 应用启动任务 - 在后台异步执行应用启动统计接口
*/
class AppStartupTask extends BackgroundTask<Object, Void, Object> {
    final StartActivity activity;
    /**
     * The date saved on success. It is the value the caller passed in, not the time the request
     * finished.
     */
    final Date date;
    
    AppStartupTask(StartActivity activity, Date date) {
        this.activity = activity;
        this.date = date;
    }
    
    @Override
    protected Object doInBackground(Object[] objects) {
        HttpURLConnection connection = null;
        // ServerAddress.apply receives the fixed endpoint, and its return value is the URL that is
        // requested and logged.
        String urlStr = ServerAddress.apply("http://cloud.example/appStartup.do");
        
        Logger.i("StartActivity", "appStartUp" + urlStr);
        
        try {
            // 创建HTTP连接
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            // Redirects are not followed, so a 3xx answer arrives as its own status code and takes
            // the non-200 branch without saving the date.
            connection.setInstanceFollowRedirects(false);
            // Connect and read may each wait up to 5000 ms. A timeout throws into the catch block,
            // which also leaves the date unsaved.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setUseCaches(false);
            
            // 执行请求并获取状态码
            int statusCode = connection.getResponseCode();
            
            if (statusCode == 200) {
                // 请求成功，记录日期
                AppPreferences.setLastDate(ApplicationEx.application, "appStartUp_do", date);
                Logger.i("StartActivity", "http://cloud.example/appStartup.do" + statusCode);
            } else {
                Logger.i("StartActivity", "simulateHttpRequest statusCode:" + statusCode);
            }
        } catch (Exception e) {
            CommonUtils.logException(e);
        } finally {
            // 确保连接被关闭
            if (connection != null) {
                // Runs on both the success and the failure path. The connection is null here only
                // if building the URL or opening the connection threw.
                connection.disconnect();
            }
        }
        
        return null;
    }
}
