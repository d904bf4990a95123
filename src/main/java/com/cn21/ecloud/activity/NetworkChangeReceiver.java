/*
 * Reacts to connectivity broadcasts during playback: it pauses and asks before mobile data is
 * used, clears the prompt on Wi-Fi, and warns when no network is available. The activity's
 * mNetworkDialog field holds whichever dialog is current. The button and cancel listeners built
 * here act on that field through the receiver's activity reference.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.ui.ConfirmDialog;

class NetworkChangeReceiver extends BroadcastReceiver {

    final VideoPlayer2Activity activity;
    /** The no-network notice has no buttons, so mobile data replaces it with its own dialog. */
    private ConfirmDialog noNetworkDialog;

    NetworkChangeReceiver(final VideoPlayer2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcast actions are ignored. Network types that are neither mobile nor Wi-Fi
        // change nothing.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            Logger2.i("VideoPlayer2Activity", "网络发生变化！");
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                // On mobile data, playback pauses and the user confirms data charges. Its dialog
                // already showing is kept, so repeated broadcasts don't stack dialogs.
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Logger2.i("VideoPlayer2Activity", "网络类型" + networkInfo.getTypeName());
                    (activity.mVideoView).pause();
                    // The identity check closes the no-network dialog only while it is still the
                    // current one. The next check then sees no showing dialog and builds the
                    // data-charge prompt in its place.
                    if (noNetworkDialog != null && activity.mNetworkDialog == noNetworkDialog) {
                        noNetworkDialog.dismiss();
                    }
                    if (activity.mNetworkDialog == null || !activity.mNetworkDialog.isShowing()) {
                        activity.mNetworkDialog = new ConfirmDialog(activity);
                        activity.mNetworkDialog.setContent(null, "示例网盘提醒您，您正在使用非wifi网络，播放将产生流量费用", null);
                        // Continue resumes playback. Both the cancel button and cancelling the
                        // dialog stop the video.
                        activity.mNetworkDialog.setConfirmButton("继续播放", new ContinuePlayClickListener(this));
                        activity.mNetworkDialog.setCancelButton("取消", new StopPlayClickListener(this));
                        activity.mNetworkDialog.setOnCancelListener(new StopPlayCancelListener(this));
                        activity.mNetworkDialog.showWithWidth(350, false);
                    }
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    Logger2.i("VideoPlayer2Activity", "网络类型" + networkInfo.getTypeName());
                    // Wi-Fi acts only when a dialog is showing, which may be either the data
                    // prompt or the no-network notice. Playback resumes only if it is not already
                    // running.
                    if (activity.mNetworkDialog != null && activity.mNetworkDialog.isShowing()) {
                        Logger2.i("VideoPlayer2Activity", "取消网络提示！");
                        activity.mNetworkDialog.dismiss();

                        if (!activity.isPlaying()) {
                            activity.resumeVideo();
                        }
                    }
                }
            } else {
                // With no available network, any showing dialog is dismissed and a no-network
                // dialog is shown in its place.
                Logger2.i("VideoPlayer2Activity", "没有网络！");
                if (activity.mNetworkDialog != null && activity.mNetworkDialog.isShowing()) {
                    activity.mNetworkDialog.dismiss();
                }
                // A new no-network dialog is built on every such broadcast, after any showing
                // dialog is dismissed. The same instance is kept in noNetworkDialog so the mobile
                // branch can recognise it.
                activity.mNetworkDialog = noNetworkDialog = new ConfirmDialog(activity);
                activity.mNetworkDialog.setContent(null, "没有网络啦~请打开wifi", null);
                activity.mNetworkDialog.showWithWidth(350, false);
            }
        }
    }
}
