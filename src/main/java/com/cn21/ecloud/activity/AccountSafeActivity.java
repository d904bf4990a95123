/*
 * Shows and edits the signed-in user's account screen: nickname, account name, avatar, safe phone,
 * gesture password, VIP entry and the external account page. The shown values are read from the
 * shared AppGlobals.userInfoExt, and each has*() check tests it for null first. Avatar changes run
 * as a chain of activity results: a camera capture (770) or a gallery pick (771) feeds the crop
 * screen, and the cropped result (772) is processed and uploaded by HeadUploadTask. Nickname edits
 * return under request 100 and are written back into userInfoExt before being shown. avatarFile is
 * kept in the saved-instance bundle so that a camera result can still find its file after the
 * activity is recreated.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.com.chinatelecom.account.lib.app.helper.listener.CtListener;
import cn.com.chinatelecom.account.lib.auth.CtAuth;

import com.bumptech.glide.Glide;
import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.setting.userinfo.BindSafePhoneActivity;
import com.cn21.ecloud.common.setting.userinfo.UpdateNickNameActivity;
import com.cn21.ecloud.common.setting.userinfo.UpdateSafePhoneActivity;
import com.cn21.ecloud.family.AccountLogoutManager;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.service.UserPrivilegeManager;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.BitmapUtils;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.PermissionUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AccountSafeActivity extends BaseActivity {
    /**
     * Temporary file the camera writes into; openCamera sets it, request 770 reads it, and it
     * survives recreation through onSaveInstanceState.
     */
    private File avatarFile = null;

    private HeaderBar titleBar;

    CtAuth authorizer = CtAuth.getInstance();
    /**
     * Passed to openMyPageActivity as the callback for the external account page.
     */
    private CtListener authListener = new AccountSafeCallbackListener(this);
    /**
     * Shared by every row of the avatar picker and by the blank area around it.
     */
    private View.OnClickListener clickListener = new AvatarPickerClickListener(this);

    @InjectView(R.id.user_icon) ImageView userIcon;
    @InjectView(R.id.nick_name) TextView nickNameTv;
    @InjectView(R.id.account) TextView accoutTv;
    @InjectView(R.id.safe_phone_show_tv) TextView safePhoneShowTv;
    @InjectView(R.id.safe_phone_tv) TextView safePhoneTv;
    @InjectView(R.id.gesture_password) TextView gesturePassWord;

    @InjectView(R.id.user_vip_status_tv) TextView mUserVipStatusTv;
    @InjectView(R.id.user_vip_info_tv) TextView mUserVipInfoTv;

    SpaceInfo apiRequest;
    /**
     * Replaced each time showAvatarPicker runs.
     */
    PopupWindow popupWindow;

    private boolean paused;
    boolean hasPendingUpdate;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_safe);
        // avatarFile is restored before anything else, so a pending camera result is able to find
        // its file.
        restoreState(savedInstanceState);
        // Injection has to follow setContentView, because the views are looked up in the layout
        // that call inflated.
        ButterKnife.inject(this);
        initTitleBar();

        apiRequest = new SpaceInfo(2, CorpManager.getInstance().getCorpId());
        // The views are filled only after injection, because the show* methods write into the
        // injected fields.
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Only avatarFile is restored. On first creation the bundle is null and the field stays null.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            avatarFile = (File) savedInstanceState.getSerializable("avatarFile");
        }
    }

    private void loadUserInfo() {
        showNickName();
        showAccount();
        loadAvatar();
    }

    /**
     * Falls back to the default nickname string when userInfoExt is null or the nickname is empty.
     */
    final void showNickName() {
        if (hasNickName()) {
            nickNameTv.setText(AppGlobals.userInfoExt._nickname);
        } else {
            nickNameTv.setText(getString(R.string.default_nick_name));
        }
    }

    /**
     * Shows the login name with its email domain removed, or a loading placeholder while no login
     * name is known.
     */
    final void showAccount() {
        if (hasLoginName()) {
            accoutTv.setText(CommonUtils.stripEmailDomain(AppGlobals.userInfoExt._loginName));
        } else {
            accoutTv.setText("读取中");
        }
    }


    /**
     * Rounds the cached head bitmap, passing the #f5f5f5 colour and 3.0F * 2 = 6.0F. A missing
     * bitmap or a null result leaves the current image unchanged.
     */
    final void showHeadBitmap() {
        if (hasHeadBitmap()) {
            Bitmap b = BitmapUtils.createRoundedBitmap(AppGlobals.userInfoExt.headBitmap, true,
                    Color.parseColor("#f5f5f5"), 3.0F * 2);
            if (b != null) {
                userIcon.setImageBitmap(b);
            }
        }
    }

    /**
     * When an avatar URL is already known it is loaded directly. Otherwise the user info is
     * fetched first on the serial executor.
     */
    private void loadAvatar() {
        if (hasHeadPortraitUrl()) {
            loadAvatarUrl(AppGlobals.userInfoExt._headPortraitUrl);
        } else {
            fetchUserInfo();
        }
    }

    private boolean hasHeadBitmap() {
        return AppGlobals.userInfoExt != null && AppGlobals.userInfoExt.headBitmap != null;
    }

    private boolean hasLoginName() {
        return AppGlobals.userInfoExt != null && !TextUtils.isEmpty(AppGlobals.userInfoExt._loginName);
    }

    /**
     * A safe phone counts only if it passes isPhoneNumber, not merely if the field is non-empty.
     */
    private boolean hasSafePhone() {
        return AppGlobals.userInfoExt != null && CommonUtils.isPhoneNumber(AppGlobals.userInfoExt._safeMobile);
    }

    private boolean hasNickName() {
        return AppGlobals.userInfoExt != null && !TextUtils.isEmpty(AppGlobals.userInfoExt._nickname);
    }

    private boolean hasHeadPortraitUrl() {
        return AppGlobals.userInfoExt != null && !TextUtils.isEmpty(AppGlobals.userInfoExt._headPortraitUrl);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The file is written only when one exists, which matches restoreState leaving a missing
        // entry as null.
        if (avatarFile != null)
            outState.putSerializable("avatarFile", avatarFile);
    }

    /**
     * Hides the transfer and right-hand areas and wires the back area to AccountSafeBackListener.
     */
    private void initTitleBar() {
        titleBar = new HeaderBar(this);
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.rightFrame.setVisibility(View.GONE);
        titleBar.h_title.setText("帐号与安全");
        titleBar.h_left_rlyt.setOnClickListener(new AccountSafeBackListener(this));
    }

    /**
     * The ids listed here are the same six views the injector wires to this method.
     */
    @OnClick({ R.id.user_llyt, R.id.nick_name_llyt, R.id.e_account_llyt, R.id.user_vip_info_tv, R.id.safe_phone_llyt, R.id.gesture_password_llyt })
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.user_llyt:
                showAvatarPicker();
                break;
            case R.id.user_vip_info_tv:
                // Both branches record a user action with fromType AccountSecurity: openVIP below
                // the maximum level, renewVIP at it. Only the first also tracks a custom event.
                // Either way the VIP page then opens.
                if (!UserPrivilegeManager.getInstance().isMaxLevel()) {
                    CommonUtils.trackCustomEvent("click_open_vip_account_security", null);
                    Map<String, Object> eventProp=new HashMap<String, Object>();
                    eventProp.put("fromType", "AccountSecurity");
                    CommonUtils.recordUserAction("openVIP",eventProp);
                } else {
                    Map<String, Object> eventProp2=new HashMap<String, Object>();
                    eventProp2.put("fromType", "AccountSecurity");
                    CommonUtils.recordUserAction("renewVIP",eventProp2);
                }
                CommonUtils.openVipPage(this);
                break;
            case R.id.nick_name_llyt:
                gotoNickName();
                break;
            case R.id.safe_phone_llyt:
                gotoSafePhone();
                break;
            case R.id.e_account_llyt:
                ApiSession session = SessionHolder.getInstance().getSession();
                // The account page needs the session's access token. Without a session only a
                // warning is logged and nothing opens.
                if (session != null) {
                    authorizer.openMyPageActivity(AccountSafeActivity.this, session.geteAccessToken(), authListener);
                } else {
                    Logger2.w("AccountSafeActivity", "openMyPage Failed: authorizer = " + authorizer + ", session = " + session);
                }
                break;
            case R.id.gesture_password_llyt:
                gotoGesturePassword();
                break;
        }
    }

    /**
     * Confirm and cancel go to separate listener objects, and the cancel listener is given the
     * dialog itself.
     */
    final void showLogoutDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "确认退出当前帐号？", null);

        final View.OnClickListener cfmListener = new AccountSafeClickListener4(this);

        View.OnClickListener cclListener = new DismissDialogClickListener3(this, confirmDialog);

        confirmDialog.setConfirmButton(null, cfmListener);
        confirmDialog.setCancelButton(null, cclListener);
        confirmDialog.show();
    }

    /**
     * The order of steps matters: the session is logged out, the login screen is started with
     * isFromSetting, this activity finishes, and then every other activity except the login one is
     * popped from the app's stack.
     */
    final void logout() {
        new AccountLogoutManager().logout(this);
        Intent intent = new Intent(this, AccountLoginActivity.class);
        intent.putExtra("isFromSetting", true);
        startActivity(intent);
        finish();
        ((ApplicationEx)this.getApplication()).getActivityStack().popAllExcept(AccountLoginActivity.class);
    }

    /**
     * Shows the camera / album / cancel picker over the whole screen. Its rows and the blank area
     * around them go to clickListener, which also closes it.
     */
    private void showAvatarPicker() {
        View view = getLayoutInflater().inflate(R.layout.avatar_popwin, null);
        view.findViewById(R.id.blank_llyt).setOnClickListener(clickListener);
        view.findViewById(R.id.avator_camera_tv).setOnClickListener(clickListener);
        view.findViewById(R.id.avator_pic_tv).setOnClickListener(clickListener);
        view.findViewById(R.id.avator_cancle).setOnClickListener(clickListener);
        // The full-screen size lets the blank area fill the rest of the screen, and the true flag
        // makes the popup focusable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background lets the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * A stored password that is only whitespace counts as none. In that case setup starts at the
     * first step with isResetPwd set.
     */
    private void gotoGesturePassword() {
        String gesturePassword = AppPreferences.getGesturePassword(getApplicationContext());
        if (gesturePassword != null &&
                !"".equals(gesturePassword.trim())) {
            Intent intent = new Intent(this, GestureSettingActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, SetGesturePasswordActivity.class);
            intent.putExtra("which", "first");
            intent.putExtra("isResetPwd", true);
            startActivity(intent);
        }
    }

    /**
     * A valid safe phone opens the update screen with the current number. Otherwise the bind
     * screen opens.
     */
    private void gotoSafePhone() {
        Intent intent;
        if (hasSafePhone()) {
            intent = new Intent(this, UpdateSafePhoneActivity.class);
            intent.putExtra("SafePhone", AppGlobals.userInfoExt._safeMobile);
        } else {
            intent = new Intent(this, BindSafePhoneActivity.class);
        }
        startActivity(intent);
    }

    private void gotoNickName() {
        Intent intent = new Intent(this, UpdateNickNameActivity.class);
        if (hasNickName()) {
            intent.putExtra("NickName", AppGlobals.userInfoExt._nickname);
        }
        // Request code 100 is matched in onActivityResult to take back the edited nickname.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped for every request code, so no branch below sees
        // a non-OK result.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            // picture chosen from the gallery
            case 771:
                startCrop(data.getData());
                break;
            // cropped image returned
            case 772:
                // Because startCrop asks for return-data, the cropped bitmap comes back under the
                // "data" extra and not as a file.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap crop = (Bitmap) extras.get("data");
                        uploadAvatar(BitmapUtils.processAvatarBitmap(crop));
                    }
                }
                break;
            // picture taken with the camera
            case 770:
                // The camera was told to write to avatarFile, so that file is cropped. If no file
                // was written, nothing happens.
                if (avatarFile != null && avatarFile.exists()) {
                    startCrop(Uri.fromFile(avatarFile));
                }
                break;
            case 100:
                if (data != null) {
                    String nickName = data.getStringExtra("NickName");
                    // The new name is kept only when userInfoExt exists, so showNickName then
                    // displays it.
                    if (nickName != null && AppGlobals.userInfoExt != null) {
                        AppGlobals.userInfoExt._nickname = nickName;
                        showNickName();
                    }
                }
        }
    }

    /**
     * Requests a square crop (aspect 1:1) scaled to 140 x 140 and returned inline. If the crop
     * intent cannot start, the exception is caught and a toast says the chosen app does not
     * support cropping.
     */
    private void startCrop(Uri data) {
        try {
            Intent intent1 = new Intent("com.android.camera.action.CROP");
            intent1.setDataAndType(data, "image/*");
            intent1.putExtra("crop", "true");
            intent1.putExtra("aspectX", 1);
            intent1.putExtra("aspectY", 1);
            intent1.putExtra("outputX", 140);
            intent1.putExtra("outputY", 140);
            intent1.putExtra("return-data", true);
            intent1.putExtra("noFaceDetection", true);
            startActivityForResult(intent1, 772);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(AccountSafeActivity.this, "所选软件不支持图像裁剪", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadAvatar(Bitmap bitmap) {
        // The task is registered with addRequest and runs on the executor from getMusicExecutor.
        addRequest(new HeadUploadTask(this, this, bitmap).executeOnExecutor(getMusicExecutor()));
    }

    final void sendAvatarBroadcast(boolean isSucceed) {
        Intent intent = new Intent("ecloud.ACTION_UPDATE_AVATAR_RESULT");
        intent.putExtra("result", isSucceed);
        // The broadcast is local, so only receivers registered with LocalBroadcastManager in this
        // process receive it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected void fetchUserInfo() {
        addRequest(new UserInfoLoadTask(this, this).executeOnExecutor(getSerialExecutor()));
    }

    final void loadAvatarUrl(String url) {
        // An empty URL is ignored. Otherwise Glide decodes the image as a bitmap into a
        // HeadBitmapTarget built with 200 and 200.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this)
                    .load(url)
                    .asBitmap()
                    .into(new HeadBitmapTarget(this, 200, 200));
        }
    }

    final void openCamera() {
       Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The previous capture file is deleted first, so repeated captures do not leave old temp
        // files behind.
        if(avatarFile != null && avatarFile.exists())
            avatarFile.delete();
        // Each capture gets a fresh name of the form <temp path><current millis>.captmp.
        String path = StorageManager2.getInstance().getTempPath()
                + System.currentTimeMillis() + ".captmp";
        avatarFile = new File(path);
        // The camera writes its image to this Uri, which is why request 770 reads the file and not
        // the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile));
        startActivityForResult(intent,
                770);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // camera permission request
            case 66:
                // For request 66 the camera permission is checked again, not read from
                // grantResults. If it is granted the camera opens; otherwise a toast asks for it.
                if(PermissionUtils.hasPermission(this,"android.permission.CAMERA")){
                    openCamera();
                }else {
                    Toast.makeText(AccountSafeActivity.this, "需要授予拍照权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
