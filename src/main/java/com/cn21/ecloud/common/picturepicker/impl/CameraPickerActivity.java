/*
 * Launches the system camera to write a timestamped JPEG under the camera photo path. It then
 * reports the outcome through the PictureCaptureCallback held in callbackData and closes itself.
 */
package com.cn21.ecloud.common.picturepicker.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.cn21.ecloud.common.base.CallBackActivity;
import com.cn21.ecloud.common.picturepicker.PicturePicker;
import com.cn21.ecloud.service.StorageManager2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraPickerActivity extends CallBackActivity<PicturePicker.PictureCaptureCallback> {
	private Uri photoUri = null;
	private SimpleDateFormat dateFormat;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			photoUri = Uri
					.fromFile(new File(StorageManager2.getInstance().getCameraPhotoPath()+dateFormat.format(new Date()) + ".jpg"));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			
			// Request code 1528 is checked again in onActivityResult to recognise this result.
			startActivityForResult(intent, 1528);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "拍照功能调用失败！", Toast.LENGTH_SHORT).show();
			callbackData.onCaptureFailed();
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code, or a cancelled capture, counts as failure. In every case the
		// callback fires once and the activity finishes.
		if (requestCode == 1528 && resultCode == Activity.RESULT_OK) {
			callbackData.onCaptureSuccess();
		} else {
			callbackData.onCaptureFailed();
		}
		
		finish();
	}

}
