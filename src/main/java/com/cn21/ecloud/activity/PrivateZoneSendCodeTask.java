/*
 * Requests a private-zone verification code from the server in the background and reports whether
 * it was sent. onPreExecute puts the button into a sending state and shows the waiting layout.
 * sendCode returns 1 on success, or -1 when the request throws, keeping the exception.
 * showSendResult restores the button and picks a toast.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.NetworkUtils;

class PrivateZoneSendCodeTask extends com.cn21.ecloud.utils.BaseAsyncTask<Void, Void, Integer> {

    private Exception exception;
    final PrivateZoneCheckActivity activity;

    PrivateZoneSendCodeTask(PrivateZoneCheckActivity privateZoneCheckActivity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = privateZoneCheckActivity;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return sendCode(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showSendResult(result);
    }

    @Override
    protected void onPreExecute() {
        this.activity.sendCodeButton.setText("正在发送...");
        this.activity.sendCodeButton.setBackgroundResource(R.drawable.sending_button);
        // The waiting layout stays up until showSendResult.
        this.activity.findViewById(R.id.waitingLayout).setVisibility(View.VISIBLE);
    }

    protected Integer sendCode(Void... params) {
        int result = -1;
        try {
            ensureEcloudService();
            // The returned key is discarded; only whether the call throws matters.
            this.ecloudService.getSafeAccessKey();
            result = 1;
        } catch (Exception e) {
            e.printStackTrace();
            this.exception = e;
        }
        return Integer.valueOf(result);

    }

    protected void showSendResult(Integer result) {
        // The resend timer starts on failure as well as on success.
        this.activity.sendCodeTimer.start();
        this.activity.findViewById(R.id.waitingLayout).setVisibility(View.GONE);
        this.activity.sendCodeButton.setBackgroundResource(R.drawable.button_normal);
        if (result.intValue() == 1) {
            Toast.makeText(this.activity,  "私密空间验证码已发送到您的安全手机！", Toast.LENGTH_LONG).show();
            return;
        }
        // A network exception gets the network message; any other failure gets the generic one.
        if ((this.exception != null) && (NetworkUtils.isNetworkException(this.exception))) {
            Toast.makeText(this.activity, this.activity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity, "私密空间验证码获取失败！", Toast.LENGTH_LONG).show();
    }
}
