/*
 * Drives a two-tab header. A click on either tab view, or a call to selectTab, marks that tab
 * selected and tells each registered OnTabChangeListener the tab number, 1 or 2. A click on the
 * tab that is already selected is ignored.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.fragment.tabs.OnTabChangeListener;
import com.cn21.ecloud.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupTabsHeadManager implements OnClickListener {

	private ViewGroup container;
	private BaseActivity activity;
	private View tab1View;
	private View tab2View;
	private List<OnTabChangeListener> listeners;

	private int selectedTab = 1;

	public GroupTabsHeadManager(){
	}

	public GroupTabsHeadManager(ViewGroup container, BaseActivity activity) {
		this.activity = activity;
		initViews(container);
	}

	private void initViews(ViewGroup container) {

		this.container = container;
		tab1View = container.findViewById(R.id.head_tab1);
		tab1View.setOnClickListener(this);
		tab2View = container.findViewById(R.id.head_tab2);
		tab2View.setOnClickListener(this);
	}

	public void addTabListener(OnTabChangeListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<OnTabChangeListener>();
		}
		listeners.add(listener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_tab1:
		// Cases 1 and 2 accept the bare tab numbers that selectTab sets as view ids.
		case 1:
			if (!isTabSelected(1)) {
				setTabSelected(true, false);
				notifyTabSelected(1);
			}
			break;
		case R.id.head_tab2:
		case 2:
			if (!isTabSelected(2)) {
				setTabSelected(false, true);
				notifyTabSelected(2);
			}
			break;
		}
	}

	private void notifyTabSelected(int tabId) {
		// With no listeners registered, nothing is notified.
		if (listeners != null) {
			for (OnTabChangeListener listener : listeners) {
				listener.onTabChanged(tabId);
			}
		}
	}

	private void setTabSelected(boolean tab1, boolean tab2) {
		tab1View.setSelected(tab1);
		tab2View.setSelected(tab2);
	}

	private boolean isTabSelected(int tabId) {
		View tab = getTabView(tabId);
		if (tab != null) {
			return tab.isSelected();
		} else {
			return false;
		}
	}

	/**
	 * Any id other than 2 returns the first tab view.
	 */
	private View getTabView(int tabId) {
		View tab = tab1View;
		switch (tabId) {
		case 1:
			tab = tab1View;
			break;
		case 2:
			tab = tab2View;
			break;
		}
		return tab;
	}
	
	/**
	 * Builds a throwaway View with the tab number as its id and routes it through onClick.
	 * Listeners fire only if the tab changes, and other ids do nothing.
	 */
	public void selectTab(int tabId){
		View tab = new View(this.activity);
		tab.setId(tabId);
		onClick(tab);
	}
}
