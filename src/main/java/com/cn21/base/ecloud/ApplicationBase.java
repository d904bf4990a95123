/*
 * Sets up the shared activity stack and the gesture-lock timer. A screen-off or
 * close-system-dialogs broadcast, when the gesture setting is on, restarts a delayed ResumeTask
 * that raises lockRequired. BaseActivity.onResume later reads and clears the flag and calls
 * cancelLockTask, so coming back before the delay ends drops the pending task.
 */
package com.cn21.base.ecloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;

/**
 * 项目的Application基类 </br>
 * 配置手势锁功能
 * 
 * */
public class ApplicationBase extends MultiDexApplication
{

	private ActivityStack activityStack = null;
	
	private boolean lockRequired = false;
	private Handler handler = new Handler();
	private Runnable lockRunnable = new ResumeTask(this);
	
	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
	}
	
	public ActivityStack getActivityStack()
	{
		return activityStack;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		// getActivityStack returns null until this has run, so activities rely on onCreate of the
		// application having finished first.
		activityStack = ActivityStack.getInstance();

		/* 配置屏幕广播接收器 锁屏时间5分钟
		 */
		ScreenReceiver screenReceiver = new ScreenReceiver();
		IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		filter.addAction("android.intent.action.SCREEN_OFF");
		registerReceiver(screenReceiver, filter);

	}
	
	public void setLockRequired(boolean requrie)
	{
		lockRequired = requrie;
	}
	
	public boolean isLockRequired()
	{
		return lockRequired;
	}
	
	public void cancelLockTask()
	{
		handler.removeCallbacks(lockRunnable);
	}

	private class ScreenReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (GestureUtils.isGestureEnabled(getApplicationContext()))
			{
				handler.removeCallbacks(lockRunnable);
				// 5 * 60 * 1000 = 300000 ms, that is five minutes. Removing first keeps only one
				// pending task, so each new broadcast restarts the count.
				handler.postDelayed(lockRunnable, 5 * 60 * 1000);
			}
		}
	}
}
