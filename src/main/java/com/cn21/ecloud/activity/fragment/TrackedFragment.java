/*
 * Base fragment that logs each lifecycle callback, reports resume, pause and hidden changes to
 * UEDAgent, and counts how many whole seconds it has been visible. Counting starts at onResume or
 * when the fragment is shown again. Each interval is added when the fragment is hidden or stopped.
 * takeVisibleSeconds returns the total and resets it.
 */
package com.cn21.ecloud.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn21.base.log.Logger2;
import com.cn21.ued.apm.util.UEDAgent;

public class TrackedFragment extends Fragment {
	/**
	 * Sum of closed intervals only; an interval still running is not included until hide or stop.
	 */
	private long visibleSeconds = 0l; //当前界面累计显示秒数
	/**
	 * -1 means no interval is open, so a stop that follows a hide does not count the same time
	 * again.
	 */
	private long resumeTimeSeconds = -1l; //显示开始的秒数
	private boolean tabAdded = false; // set by SimpleTabSwitcher once it has added this fragment
	
	@Override
	public void onAttach(Activity activity) {
		Logger2.i(getClass().getSimpleName(), "onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger2.i(getClass().getSimpleName(), "onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger2.i(getClass().getSimpleName(), "onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Logger2.i(getClass().getSimpleName(), "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		Logger2.i(getClass().getSimpleName(), "onResume");
		// Pause does not end the interval; only onStop or hiding does.
		resumeTimeSeconds = System.currentTimeMillis() / 1000;
		UEDAgent.uxOnFragmentResume(this);
		super.onResume();
	}

	@Override
	public void onStart() {
		Logger2.i(getClass().getSimpleName(), "onStart");
		super.onStart();
	}
	
	@Override
	public void onPause() {
		Logger2.i(getClass().getSimpleName(), "onPause");
		UEDAgent.uxOnFragmentPause(this);
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Logger2.i(getClass().getSimpleName(), "onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		Logger2.i(getClass().getSimpleName(), "onStop");
		if(resumeTimeSeconds != -1l){
			// Seconds are truncated, e.g. resume at 100.9 s and stop at 130.2 s add 130 - 100 =
			// 30.
			visibleSeconds += (System.currentTimeMillis() / 1000) - resumeTimeSeconds;
			resumeTimeSeconds = -1l;
		}
		super.onStop();
	}
	

	@Override
	public void onDestroyView() {
		Logger2.i(getClass().getSimpleName(), "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		Logger2.i(getClass().getSimpleName(), "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		Logger2.i(getClass().getSimpleName(), "onDetach");
		super.onDetach();
	}
	
	@Override
	public void onHiddenChanged(boolean isHidden) {
		UEDAgent.uxOnHiddenChanged(this, isHidden);
		
		Logger2.i(getClass().getSimpleName(), "onHiddenChanged=" + isHidden);
		//检测是否切换了当前Fragment，如果切换了，确保计数与可见性同步
		if(isHidden){
			if(resumeTimeSeconds != -1l){
				visibleSeconds += (System.currentTimeMillis() / 1000) - resumeTimeSeconds;
				resumeTimeSeconds = -1l;
			}
		}else{
			// Showing the fragment again restarts the interval at the current second.
			resumeTimeSeconds = System.currentTimeMillis() / 1000;
		}
		super.onHiddenChanged(isHidden);
	}
	
	//处理Intent的回调，子类应该重写此方法
	public void onNewIntent(Intent intent){
	}
	
	public long takeVisibleSeconds(){
		long result = visibleSeconds;
		// Reset on read, so each call returns only the seconds closed since the previous call.
		visibleSeconds = 0l;
		return result;
	}

	public boolean isTabAdded() {
		return tabAdded;
	}

	public void setTabAdded(boolean tabAdded) {
		this.tabAdded = tabAdded;
	}
}
