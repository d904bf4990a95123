/*
 * Uploads a page screenshot as a PNG request body to the screenshot endpoint, through a configured
 * HTTP proxy when one is set, and on a 200 response records the page mark locally. The thread is
 * built with the page mark and bitmap, and run skips the upload when the mark is blank;
 * uploadScreenshot can also be called directly. Request headers carry app, session and SDK details
 * read from GlobalState and AppInfo. A time header in the response is used to sync the server
 * clock.
 */
package com.cn21.ued.apm.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import com.cn21.sdk.util.ServerAddress;
import com.cn21.ued.apm.state.ApiConfig;
import com.cn21.ued.apm.state.AppInfo;
import com.cn21.ued.apm.state.GlobalState;
import com.cn21.ued.apm.util.CommonUtils;
import com.cn21.ued.apm.util.logging.TraceLog;
import com.cn21.ued.apm.util.storage.cache.PageMarkStore;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Proxy.Type;
import java.net.URL;

public class ScreenshotUploadThread extends Thread {
    private static String TAG = "FileThread";
    private Bitmap bitmap;
    private Context appContext;
    private String pageMark;

    public ScreenshotUploadThread(Context context, String pageMark, Bitmap bitmap) {
        // Keeps the application context rather than the caller's, so the thread holds no reference
        // to a shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.pageMark = pageMark;
        this.bitmap = bitmap;
    }

    public static String uploadScreenshot(Context context, String pageMarkCont, Bitmap targetBitmap) {
        try {
            URL url = new URL(ServerAddress.apply(ApiConfig.getScreenshotUrl()));
            HttpURLConnection conn = null;
            // A proxy is used only when both host and port are set; a port of -1 marks it as
            // unset.
            if (GlobalState.proxyHost == null || GlobalState.proxyPort == -1) {
                conn = (HttpURLConnection) url.openConnection();
            } else {
                Proxy dProxy;
                if (CommonUtils.isValidIp(GlobalState.proxyHost)) {
                    dProxy = new Proxy(Type.HTTP, new InetSocketAddress(InetAddress.getByName(GlobalState.proxyHost), GlobalState.proxyPort));
                } else {
                    dProxy = new Proxy(Type.HTTP, new InetSocketAddress(GlobalState.proxyHost, GlobalState.proxyPort));
                }
                TraceLog.logDebug(TAG, "" + GlobalState.proxyHost + " " + GlobalState.proxyPort);
                conn = (HttpURLConnection) url.openConnection(dProxy);
            }
            conn.setRequestMethod("POST");
            conn.setRequestProperty("pid", AppInfo.getAppId());
            conn.setRequestProperty("", ApiConfig.getProtocolVersion());
            conn.setRequestProperty("", String.valueOf(CommonUtils.getServerTimeMillis()));
            conn.setRequestProperty("SDKVersion", AppInfo.getSdkVersion());
            conn.setRequestProperty("", GlobalState.sessionId);
            conn.setRequestProperty("data", CommonUtils.decrypt(AppInfo.getAppId() + "\t" + AppInfo.getPlatform() + "\t" + AppInfo.getManufacturer() + "\t" + GlobalState.currentPage, GlobalState.sessionKey));
            // Compressing straight into the connection's output stream sends the image as the
            // body. PNG is lossless, so the quality value 90 has no effect.
            targetBitmap.compress(CompressFormat.PNG, 90, conn.getOutputStream());
            conn.getOutputStream().flush();
            conn.getOutputStream().close();
            String timeStr = conn.getHeaderField("");
            if (!CommonUtils.isBlankText(timeStr)) {
                CommonUtils.syncServerTime(timeStr);
            }
            // The response code is read before disconnecting. Any code other than 200 returns
            // without saving, so the page mark is stored only after a successful upload.
            int resCode = conn.getResponseCode();
            conn.disconnect();
            TraceLog.logDebug(TAG, "------> 截图时，發出請求 ！");
            if (resCode != 200) {
                return "";
            }
            PageMarkStore.save(context, pageMarkCont, "", null);
            return "";
        } catch (IllegalStateException e) {
            TraceLog.logError("uxSDK", CommonUtils.stackTraceToString(e));
            return "";
        } catch (Exception e2) {
            TraceLog.logError("uxSDK", CommonUtils.stackTraceToString(e2));
            return "";
        } catch (Throwable e3) {
            TraceLog.logError("uxSDK", CommonUtils.stackTraceToString(e3));
            return "";
        } finally {
            // The finally block clears GlobalState.locationReady on every outcome: success, error
            // response or exception alike.
            GlobalState.locationReady = false;
        }
    }

    @Override
    public void run() {
        // A blank page mark ends the thread before any network work.
        if (CommonUtils.isBlankText(this.pageMark)) {
            TraceLog.logDebug(TAG, "------> 截图时，pageMark为空 ！");
            return;
        }
        try {
            uploadScreenshot(this.appContext, this.pageMark, this.bitmap);
        } catch (Exception e) {
            TraceLog.logError("uxSDK", CommonUtils.stackTraceToString(e));
        } catch (Throwable e2) {
            TraceLog.logError("uxSDK", CommonUtils.stackTraceToString(e2));
        }
    }
}
