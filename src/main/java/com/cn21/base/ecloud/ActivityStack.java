/*
 * Keeps one shared, lazily created stack of open activities, which BaseActivity and
 * BaseListActivity push in onCreate and remove in onDestroy. getTopActivity reads the most
 * recently pushed entry, and popAllExcept uses it to empty the stack while finishing activities.
 */
package com.cn21.base.ecloud;

import android.app.Activity;

import com.cn21.base.log.Logger2;

import java.util.Stack;

/**
 * 项目的activity堆栈，提供当前activity操作
 * 
 */
public class ActivityStack
{

	private static ActivityStack instance = null;

	/**
	 * Static and created by the first pushActivity, so the remove and pop methods expect at least
	 * one push to have happened.
	 */
	private static Stack<Activity> activities;

	private ActivityStack()
	{
	}

	public static ActivityStack getInstance()
	{
		if (instance == null)
		{
			instance = new ActivityStack();
		}
		return instance;
	}

	public void removeActivity(Activity activity)
	{
		if (null != activity)
		{
			activities.remove(activity);
		}
	}

	public void finishActivity(Activity activity)
	{
		if (null != activity)
		{
			Logger2.d(getClass().getSimpleName(), "end:" + activity);
			activity.finish();
			activities.remove(activity);
		}
	}

	public Activity getTopActivity()
	{
		if (null == activities || activities.empty())
		{
			return null;
		}
		return activities.lastElement();
	}

	public void pushActivity(Activity activity)
	{
		if (null == activities)
		{
			activities = new Stack<Activity>();
		}
		activities.add(activity);
	}

	@SuppressWarnings("rawtypes")
	public void popAllExcept(Class cls)
	{
		Activity top;
		// Each pass takes the current top. An activity of class cls is only dropped from the stack
		// and stays open, while any other is finished and then dropped. Either way the stack
		// shrinks by one until it is empty.
		while (!activities.empty())
		{
			top = this.getTopActivity();
			if (top.getClass().equals(cls))
			{
				removeActivity(top);
			} else
			{
				finishActivity(top);
			}
		}
	}
	
	public int getActivityCount()
	{
		return activities != null ? activities.size() : 0;
	}
}
