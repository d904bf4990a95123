/*
 * Base screen that registers itself in the shared ActivityStack for its lifetime, records entry
 * and exit times in seconds, and on each resume shows the gesture lock when ApplicationBase has
 * flagged it. On Android M and above it asks for the phone-state and storage permissions on every
 * resume while either is missing. It finishes itself if the answer leaves either one denied.
 */
package com.cn21.base.ecloud;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cn21.base.log.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基类</br>
 * 主要实现手势解锁功能
 * 
 * */

public class BaseActivity extends FragmentActivity {

	/**
	 * Both are in seconds since the epoch; outTime stays 0 until onDestroy.
	 */
	private long inTime;
	private long outTime;
	
	public static final String[]  phonePermissions = new String[]{ 
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	public static final String[]  cameraPermissions = new String[]{ 
		android.Manifest.permission.CAMERA
	};

	public static final String[] contactPermissions = new String[]{
		android.Manifest.permission.READ_CONTACTS
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		((ApplicationBase)getApplication()).getActivityStack().pushActivity(this);

		inTime = System.currentTimeMillis()/1000;
		Logger2.i(this.getClass().getSimpleName(), "in time ------>> " + inTime);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		((ApplicationBase)getApplication()).getActivityStack().removeActivity(this);
		outTime = System.currentTimeMillis()/1000;
		Logger2.i(this.getClass().getSimpleName(), "out time ------>> " + outTime);

	}

	@Override
	protected void onResume()
	{
		super.onResume();

		ApplicationBase app = (ApplicationBase) getApplication();

		String packageName = app.getPackageName();
		// The flag is read before it is cleared below, so only this resume acts on it.
		boolean isLockRequired = app.isLockRequired();

		// Cancelling the pending ResumeTask means a timer started by an earlier screen-off cannot
		// raise the flag after the user is back.
		app.cancelLockTask();
		app.setLockRequired(false);

		if (isLockRequired)
		{
			// The screens named packageName + ".activity.StartActivity" and packageName +
			// ".activity.SetGesturePasswordActivity" never start the lock, even when it is
			// required.
			if( !(this.getClass().getName().equals(packageName+".activity.StartActivity")||this.getClass().getName().equals(packageName+".activity.SetGesturePasswordActivity")))
			{
				//进入activity时需要启动的页面
				startGesturePassword();
			}
		}

		// Runtime permission checks exist only from API 23. Request code 100 is the one matched in
		// onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			List<String> permissionList = new ArrayList<>();
			for(String permission : BaseActivity.phonePermissions) {
				if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
					permissionList.add(permission);
				}
			}
			if (!permissionList.isEmpty()) {
				ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 100);
			}

		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	/**
	 * Gives the seconds between onCreate and onDestroy, e.g. in 1000 and out 1090 gives 90. Called
	 * before onDestroy it is negative, because outTime is still 0.
	 */
	public long getStayDuration()
	{
		Logger2.i(this.getClass().getSimpleName(), "mOutTime - mInTime >>>" +
				outTime + "-" + inTime + "=" + (outTime - inTime));
		
		return outTime - inTime;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permissions are rechecked instead of reading grantResults, so a denial of either
        // closes the screen. A RuntimeException from the check also closes it.
        if ( requestCode == 100 ) {
            try{
                if( (ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                        (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {
                    finish();
                }
            }
			catch (RuntimeException re){
				Logger2.i("BaseActivity", "存储权限及读取手机状态信息权限没授权！");
                finish();
            }
        }
    }

	/**
	 * 开启手势解锁***************
	 * */
	protected void startGesturePassword()
	{
		Intent intent;
		try
		{
			// Resolved by action string. If no activity matches, startActivity throws and the
			// exception is only printed.
			intent = new Intent("com.cn21.ecloud.action.startGesturePasswordActivity");
			intent.putExtra("which", "lock");
			intent.putExtra("unLock", true);
			startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
