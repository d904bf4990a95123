/*
 * Gives ListActivity screens the same ActivityStack registration as BaseActivity, pushed in
 * onCreate and removed in onDestroy, with no gesture lock, timing or permission checks.
 */
package com.cn21.base.ecloud;

import android.app.ListActivity;
import android.os.Bundle;

public class BaseListActivity extends ListActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		((ApplicationBase)getApplication()).getActivityStack().pushActivity(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		((ApplicationBase)getApplication()).getActivityStack().removeActivity(this);
	}
}
