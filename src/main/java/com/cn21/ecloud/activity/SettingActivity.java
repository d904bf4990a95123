/*
 * Builds the settings screen and holds the actions its rows lead to. init sends every clickable
 * row and the header to one shared SettingClickListener. The package-private final methods are the
 * entry points that the helper classes built with this activity can call back into. These cover
 * the launcher shortcut, cache clearing, log upload with its result popup, and logout. Log upload
 * has two parts: startLogUpload changes the row state and starts LogUploadProcess with a
 * SettingResultListener, and showUploadResult shows a success or failure popup. onDestroy reports
 * how long the screen stayed open.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.family.AccountLogoutManager;
import com.cn21.ecloud.logupload.LogUploadProcess;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.widget.HeaderBar;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ui.library.popup.PopupDialog;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity{
	@SuppressWarnings("unused")
	private String TAG = "SettingActivity";
    private HeaderBar titleBar;
    private TextView versionText;
    
    long lastClickTime = 0L;
    int clickCount = 0;
    RelativeLayout uploadLogLayout;
    TextView uploadLogText;
    
    

    /**
     * One listener instance serves every view wired in init. It is built with this activity so it
     * can reach the activity's members.
     */
    private View.OnClickListener clickListener = new SettingClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        // init has to run after setContentView, because every findViewById in it needs the
        // inflated setting layout.
        init();
    }

	@Override
	protected void onResume() {
		super.onResume();
	}
    
    private void init(){
        titleBar = new HeaderBar(this);
        titleBar.h_left_rlyt.setOnClickListener(clickListener);
        titleBar.h_header.setOnClickListener(clickListener);
        // The header keeps only the back area and the title. The transfer indicator and the
        // right-hand frame are hidden.
        titleBar.transferLayout.setVisibility(View.GONE);
        titleBar.rightFrame.setVisibility(View.GONE);
        titleBar.h_title.setText("设置");

        findViewById(R.id.accout_safe_llyt).setOnClickListener(clickListener);
        findViewById(R.id.about_ecloud).setOnClickListener(clickListener);
        findViewById(R.id.access_guanwang).setOnClickListener(clickListener);
        findViewById(R.id.version_check).setOnClickListener(clickListener);
        findViewById(R.id.clearLayout).setOnClickListener(clickListener);
        findViewById(R.id.set_download_path).setOnClickListener(clickListener);
        findViewById(R.id.create_cloud_photo_lly).setOnClickListener(clickListener);
        findViewById(R.id.exit_corp_app).setOnClickListener(clickListener);
        
        versionText = (TextView)findViewById(R.id.version_text);


		uploadLogLayout = (RelativeLayout) this.findViewById(R.id.uploadlog_layout);
		uploadLogLayout.setOnClickListener(clickListener);
		uploadLogText = (TextView) this.findViewById(R.id.uploadloging_text);
		// The "uploading" text starts hidden. startLogUpload is what shows it.
		uploadLogText.setVisibility(View.GONE);
    }


    
    /**
     * 创建桌面快捷方式
     */
    final void createShortcut(){
    	
    	//检测是否已经创建桌面快捷方式
    	if(!CommonUtils.hasLauncherShortcut(SettingActivity.this, getString(R.string.cloud_photo))){
    		//快捷方式名称  
            String title = getString(R.string.cloud_photo);
            //快捷图标  
            Parcelable icon = Intent.ShortcutIconResource.fromContext(SettingActivity.this,   
                    R.drawable.cloud_photo_icon);   
            //创建快捷方式的intent广播  
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
            //添加快捷方式名称  
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);  
            //不允许重复创建  
            shortcut.putExtra("duplicate", false);  
            //点击快捷方式，打开CloudCameraActivity  
            Intent inte = new Intent(Intent.ACTION_MAIN);   
            // The shortcut launches CloudCameraActivity directly through an ACTION_MAIN intent
            // built for this package.
            inte.setClass(this, CloudCameraActivity.class);  
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,inte); 
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            // The install broadcast goes out only when the check above finds no shortcut with the
            // same title. Otherwise the else branch only shows a toast.
            sendBroadcast(shortcut);		
    	}else
    		CommonUtils.showToast(ApplicationEx.application, getString(R.string.shortcut_exist));
    	
    }

    /**
     * Starts ClearCacheTask on the base activity's serial executor and passes the running task to
     * addRequest, so the base class holds it along with its other requests.
     */
    final void clearCache() {
		ClearCacheTask clearCacheTask = new ClearCacheTask(this, this);
		addRequest(clearCacheTask.executeOnExecutor(getSerialExecutor(), new Void[0]));
	}
    
    /**
     * Asks before clearing the cache. Both button listeners get this dialog instance as well as
     * the activity, so each can act on the dialog it belongs to.
     */
    final void showClearCacheDialog() {
		final ConfirmDialog confirmDialog = new ConfirmDialog(this);

		confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "是否清理缓存？", null);
		ConfirmClearCacheListener cfl = new ConfirmClearCacheListener(this, confirmDialog);
		DismissDialogListener cal = new DismissDialogListener(this, confirmDialog);

		confirmDialog.setConfirmButton(null, cfl);
		confirmDialog.setCancelButton(null, cal);
		confirmDialog.show();
	}
    
    

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Records a first-level module-use event tagged "setting" with the time spent on this
        // screen. This runs after super.onDestroy.
        Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("moduleCode", "setting");
        attributes.put("stayTime", getStayDuration());
        CommonUtils.recordUserAction("firstLevelModuleUse", attributes);
	}	
	
	final void startLogUpload(){
		// The row is disabled before the upload starts, so further taps cannot start a second
		// upload while this one runs.
		uploadLogLayout.setEnabled(false);
		uploadLogText.setVisibility(View.VISIBLE);
		
		SettingResultListener cb = new SettingResultListener(this);
		LogUploadProcess lup = new LogUploadProcess(SettingActivity.this, cb);
		lup.uploadLogs();
	}
	
	/**
	 * On success, a confirm-only popup with no callback is anchored to the log row. On failure,
	 * the popup's confirm text offers a re-upload and SettingDialogCallback handles the answer.
	 */
	final void showUploadResult(boolean success){
		if(success){
			PopupDialog popupDialog = new PopupDialog.Builder()
			.setLayout(R.layout.cn21_sample_popup_window_confirm_layout)
			.setTitle("日志上传成功")
			.setMessage("谢谢您的支持").hideCancel().build();
			popupDialog.show(this, uploadLogLayout, null);
		} else {
			SettingDialogCallback listener = new SettingDialogCallback(this);
			PopupDialog popupDialog = new PopupDialog.Builder()
			.setLayout(R.layout.cn21_sample_popup_window_confirm_layout)
			.setTitle("日志上传失败")
			.setMessage("请在设置--上传日志中重新上传")
			.setConfirmText("重新上传").build();
			popupDialog.show(this, uploadLogLayout, listener);
		}
	}

	/**
	 * Works like the cache dialog, but cancel uses DismissIfShowingListener, which also gets this
	 * dialog.
	 */
	final void showLogoutDialog() {
		final ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "确认退出", null);

		LogoutConfirmListener cfl = new LogoutConfirmListener(this, confirmDialog);
		DismissIfShowingListener cal = new DismissIfShowingListener(this, confirmDialog);
		confirmDialog.setConfirmButton(null, cfl);
		confirmDialog.setCancelButton(null, cal);
		confirmDialog.show();
	}

    /**
     * The order is: reset the stored corp id to 0, log out through AccountLogoutManager, then open
     * the login screen. needBackBtn is passed as the "isFromSetting" extra, and the calling
     * activity is not finished here.
     */
    public static void openLogin(final Activity context, final boolean needBackBtn) {
        AppPreferences.setCorpId(context, 0L);
        new AccountLogoutManager().logout(context);
        Intent i = new Intent(context, AccountLoginActivity.class);
        i.putExtra("isFromSetting", needBackBtn);
        context.startActivity(i);
    }
}
