/*
 * Shows the About screen: onCreate inflates the layout, wires each tappable row and the back
 * button to one shared click listener, shows the client version and starts an automatic update
 * check. A log upload first disables the upload row and shows progress text, then hands off to
 * LogUploadProcess with a LogUploadCallback. showUploadResult reports the outcome as a popup, and
 * on failure offers a retry button that goes through AboutEcloudDialogCallback.
 * checkForUpdateManually repeats the update check with a different result callback.
 */
package com.cn21.ecloud.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.family.AppUpdater;
import com.cn21.ecloud.logupload.LogUploadProcess;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ui.library.popup.PopupDialog;

public class AboutEcloudActivity extends BaseActivity {
    TextView versionInfoView;
    RelativeLayout uploadLogLayout;
    TextView uploadLogTextView;

    // Define event listeners
    View.OnClickListener mOnClickListener = new AboutEcloudClickListener(this);

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        setContentView (R.layout.about_ecloud);

        // bindViews has to run after setContentView, because findViewById searches the inflated
        // layout and returns null before it exists, which would fail at the first
        // setOnClickListener.
        bindViews ();

        // Check for update
        checkForUpdate ();
    }

    private void bindViews () {
        View view = findViewById (R.id.introduction_rlyt);
        view.setOnClickListener (mOnClickListener);

        versionInfoView = (TextView) findViewById(R.id.version_infor);
        view = findViewById (R.id.version_check_rlyt);
        view.setOnClickListener (mOnClickListener);

        view = findViewById(R.id.protocol_rlyt);
        view.setOnClickListener (mOnClickListener);

        // back
        view = findViewById(R.id.head_left_img);
        view.setOnClickListener (mOnClickListener);

        TextView tv = (TextView) findViewById (R.id.version_tv);
        // The version label is filled once here from AppGlobals.CLIENT_VERSION, while
        // versionInfoView is kept in a field so it can be updated later.
        tv.setText (AppGlobals.CLIENT_VERSION);

        //uploadlog
        uploadLogLayout = (RelativeLayout) findViewById(R.id.uploadlog_layout);
        uploadLogLayout.setOnClickListener(mOnClickListener);
        uploadLogTextView = (TextView) findViewById(R.id.uploadloging_text);
    }

    // 上传日志
    final void uploadLog() {
        // Disabling the row blocks further taps until something re-enables it, so a second click
        // cannot start an overlapping upload.
        uploadLogLayout.setEnabled (false);
        uploadLogTextView.setText ("正在上传...");
        CommonUtils.trackCustomEvent ("corp_logUpload_click", null);
        // A new callback and process are built for each upload, so no upload state carries over
        // between attempts.
        LogUploadCallback mCallback = new LogUploadCallback(this);
        LogUploadProcess mUploadProcess = new LogUploadProcess(this, mCallback);
        mUploadProcess.uploadLogs();
    }

    // 日志上传成功||失败提示
    final void showUploadResult(boolean isOK) {
        // On success the dialog has no cancel button and a null callback, so confirming only
        // closes it. On failure the confirm button becomes a retry, and AboutEcloudDialogCallback
        // handles it.
        if (isOK) {
            new PopupDialog.Builder()
                    .setLayout(R.layout.cn21_sample_popup_window_confirm_layout)
                    .setTitle("日志上传成功")
                    .setMessage("谢谢您的支持")
                    .hideCancel().build()
                    .show(this, uploadLogLayout, null);
        } else {
            AboutEcloudDialogCallback mAboutEcloudDialogCallback = new AboutEcloudDialogCallback(this);
            new PopupDialog.Builder()
                    .setLayout(R.layout.cn21_sample_popup_window_confirm_layout)
                    .setTitle("日志上传失败")
                    .setMessage("请在设置--上传日志中重新上传")
                    .setConfirmText("重新上传")
                    .build()
                    .show(this, uploadLogLayout, mAboutEcloudDialogCallback);
        }
    }

    private void checkForUpdate () {
        // Runs automatically on create with AboutVersionCheckCallback. checkForUpdateManually makes the
        // same AppUpdater but reports through VersionCheckCallback2.
        AppUpdater updater = new AppUpdater (this, 1L);

        // Set check result callback
        updater.startVersionCheck (new AboutVersionCheckCallback(this));
    }

    final void checkForUpdateManually () {
        // Each call builds a fresh AppUpdater with the same 1L argument, so repeated taps start
        // independent checks.
        AppUpdater updater = new AppUpdater (this, 1L);

        // Set check result callback
        updater.startVersionCheck (new VersionCheckCallback2(this));
    }
}
