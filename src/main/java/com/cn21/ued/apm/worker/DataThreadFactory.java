/*
 * Builds the crash thread. When started, it first installs the given callback as the default
 * uncaught exception handler. It then posts the crash file left by a previous run to the error
 * URL, and deletes the file only when the server answers with code 0. Any failure is logged and
 * the file stays for the next start.
 */
package com.cn21.ued.apm.worker;

import android.content.Context;

import com.cn21.ued.apm.proto.response.SessionResult;
import com.cn21.ued.apm.state.ApiConfig;
import com.cn21.ued.apm.state.AppInfo;
import com.cn21.ued.apm.util.CommonUtils;
import com.cn21.ued.apm.util.account.SessionManager;
import com.cn21.ued.apm.util.logging.TraceLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the crash worker: it installs the callback and sends the crash that the last run left.
 */
public class DataThreadFactory {

    public static Thread create(final Context context, final DataThreadCallback callback) {
        return new Thread("ued_apm_crash") {
            @Override
            public void run() {
                // The callback is installed before the send, so a crash during the send is also
                // written down.
                callback.install(context);
                sendLastCrash(context);
            }
        };
    }

    static void sendLastCrash(Context context) {
        File file = new File(context.getFilesDir(), DataThreadCallback.CRASH_FILE);
        // When no file is there, or the path is a directory, there is nothing to send.
        if (!file.isFile()) {
            return;
        }
        try {
            byte[] data = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            int read = 0;
            // read may return fewer bytes than asked, so the loop goes on until the array is full
            // or the stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            in.close();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pid", AppInfo.getAppId());
            params.put("v", ApiConfig.getExceptionVersion());
            params.put("t", String.valueOf(CommonUtils.getServerTimeMillis()));
            params.put("SDKVersion", AppInfo.getSdkVersion());
            // Sends the raw file bytes: the crash time line and then the stack text, as
            // DataThreadCallback wrote them.
            params.put("data", data);
            // Uses a ten-second timeout; a null response or a nonzero code keeps the file.
            SessionResult.Response resp = SessionManager.postRequest(ApiConfig.getPostErrorUrl(), params, 10 * 1000);
            if (resp != null && resp.getCode() == 0) {
                file.delete();
            }
        } catch (Exception e) {
            // Any exception is logged, and the file is left in place.
            TraceLog.logError("uxSDK", CommonUtils.stackTraceToString(e));
        }
    }
}
