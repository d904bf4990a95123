/*
 * Switches the fragment shown in a container when the header tab changes. addTab registers each
 * tab's id, fragment and tag. On a new tab it looks up the fragment by tag in the activity's
 * support fragment manager, falling back to the registered instance. It then shows or adds that
 * fragment and hides the other added tab fragments in one transaction. Selecting the current tab
 * again does nothing.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.cn21.base.log.Logger;
import com.cn21.ecloud.activity.fragment.TrackedFragment;
import com.cn21.ecloud.activity.fragment.tabs.OnTabChangeListener;
import com.cn21.ecloud.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class GroupTabsContentManager implements OnTabChangeListener {
	private ViewGroup container;
	private BaseActivity activity;
	private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>(5);
	private Map<Integer, String> tags = new HashMap<Integer, String>(5);
	/**
	 * -1 means no tab yet, so the first onTabChanged always switches.
	 */
	private int currentPage = -1;

	public GroupTabsContentManager() {
	}

	public GroupTabsContentManager(ViewGroup container,
			BaseActivity activity,
			String tag) {
		this.container = container;
		this.activity = activity;
	}

	public void addTab(int tabId, TrackedFragment fragment, String tag) {
		fragments.put(tabId, fragment);
		tags.put(tabId, tag);
	}

	@Override
	public void onTabChanged(int tab) {
		setCurrentPage(tab);
	}

	public Fragment getCurrentFragment() {
		return fragments.get(currentPage);
	}

	private void setCurrentPage(int page) {
		if (currentPage != page) {
			// currentPage changes even when no fragment is found for the tab.
			currentPage = page;
			Fragment fragment = findTabFragment(currentPage);
			if (fragment != null) {
				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				boolean added = fragment.isAdded();
				Logger.d("GroupTabsContentFragment",
						fragment.toString() + " tab" + page + " is added: "
								+ added);
				if (added) {
					ft.show(fragment);
				} else {
					ft.add(container.getId(), fragment, getTabTag(page));
				}
				hideOtherTabs(page, ft);
				// Commits even after the state is saved, so the switch may be lost if the activity
				// is recreated.
				ft.commitAllowingStateLoss();
			}
		}
	}

	private void hideOtherTabs(int currentTab, FragmentTransaction ft) {
		for (Map.Entry<Integer, Fragment> tab : fragments.entrySet()) {
			int tabId = tab.getKey();
			if (tabId != currentTab) {
				Fragment fragment = findTabFragment(tabId);
				if (fragment != null && fragment.isAdded()) {
					ft.hide(fragment);
				}
			}
		}
	}

	private Fragment findTabFragment(int tab) {
		String tag = getTabTag(tab);
		// Looking up the tag first reuses a fragment that the manager already holds instead of
		// adding the registered instance again.
		Fragment fragment = getFragmentManager().findFragmentByTag(tag);
		if (fragment == null) {
			fragment = fragments.get(tab);
		}
		return fragment;
	}

	private String getTabTag(int tab) {
		return tags.get(tab);
	}

	private FragmentManager getFragmentManager() {
		return activity.getSupportFragmentManager();
	}
}
