/*
 * Takes a photo with the system camera and queues it for upload to the cloud drive. On the first
 * run it shows a tip dialog and records that the first run is done; on later runs it goes straight
 * to the camera permission check. Once permission is held, openCamera writes to a timestamped file
 * and starts capture with request 1. A successful result adds a camera upload task, opens the
 * transfer page and finishes. onDestroy records how long the screen stayed open.
 */
package com.cn21.ecloud.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.service.TransferService;
import com.cn21.ecloud.transfer.TransferManager;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.PermissionUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 天翼相机
 */
@SuppressLint("SimpleDateFormat")
public class CloudCameraActivity extends BaseActivity
{

	private Uri photoUri;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//第一次进入天翼相机要弹提示窗
		if (isFirstRun()) {
			showTipDialog();
			// The flag is written when the dialog is shown, not when it is confirmed.
			AppPreferences.markFirstCameraDone(this);
		} else {
			requestCameraPermission();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		//用户行为-一级模块停留时长
		Map<String, Object> map = new HashMap<>();
		//moduleCode
		map.put("moduleCode", "cloudCamera");

		//stayTime
		map.put("stayTime", getStayDuration());
		// Runs after super.onDestroy and records the stay duration under module code cloudCamera.
		CommonUtils.recordUserAction("firstLevelModuleUse", map);
	}

	private boolean isFirstRun() {
		return AppPreferences.isFirstCamera(this);
	}

	private void showTipDialog() {
		Dialog dialog = createTipDialog();
		// With both set to false, neither the back key nor an outside touch closes the dialog, so
		// the confirm button is the only way out.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private Dialog createTipDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("拍照后照片将自动保存至天翼云盘/我的图片/手机相册");
		builder.setNegativeButton(R.string.confirm, new CameraDialogClickListener(this));
		return builder.create();
	}

	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file name has a resolution of one second, following the yyyyMMdd_HHmmss.jpg pattern.
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

		// The path is kept in photoUri because the camera writes to EXTRA_OUTPUT, and
		// uploadCapturedPhoto reads it back from here.
		photoUri = Uri.fromFile(new File(StorageManager2.getInstance().getPhotoDir()
				+ File.separator + timeStampFormat.format(new Date()) + ".jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		// A failure to launch a camera app is logged and the screen is closed.
		try {
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		// Only request 1 is handled; any result other than RESULT_OK just closes the screen.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				uploadCapturedPhoto();
				openTransportPage();
				finish();
			} else {
				finish();
			}
		}
	}

	private void openTransportPage(){
		Intent intent = new Intent(this, TransportActivityV2.class);
		startActivity(intent);
	}

	private void uploadCapturedPhoto(){
		TransferManager trManager = TransferService.getInstance().getTransferManager();
		if (trManager != null && photoUri != null) {
			try {
				// A task is resumed only for a positive taskId. Exceptions are printed and
				// swallowed, so the transfer page still opens.
				long taskId = trManager.addCameraUpload(photoUri.getPath(), null);
				if (taskId > 0) {
					trManager.resumeTask(taskId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final void requestCameraPermission () {
		if (!PermissionUtils.hasPermission(this, "android.permission.CAMERA")) {
			// Request code 0x42 must match the check in onRequestPermissionsResult.
			ActivityCompat.requestPermissions(this, cameraPermissions, 0x42);
		} else {
			openCamera();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 0x42) {
			// The actual permission state is checked again rather than grantResults; without it
			// the activity shows a toast and finishes.
			if (PermissionUtils.hasPermission(this, "android.permission.CAMERA")) {
				openCamera();
			} else {
				Toast.makeText(this, "需要授予拍照权限", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}
}
