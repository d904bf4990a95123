/*
 * Does the same show-and-hide switching as FragmentTabSwitcher, with two differences. It always
 * uses the activity's support fragment manager. For a TrackedFragment that is not yet added, it
 * queues the add only while the fragment's tab-added flag is unset, and sets the flag in the same
 * step. If that flag is already set, the fragment is neither added nor shown, though the other
 * tabs are still hidden.
 */
package com.cn21.ecloud.activity.fragment.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.activity.fragment.TrackedFragment;
import com.cn21.ecloud.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 简单的fragment切换器，切换不同tab时总是只显示一个tab的内容，其它tab都会被隐藏
 * 
 */
public class SimpleTabSwitcher implements OnTabChangeListener {
	private ViewGroup container;
	private BaseActivity activity;
	/**
	 * Registered instances are the fallback when no fragment with the tab's tag is found.
	 */
	private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>(5);
	private Map<Integer, String> tags = new HashMap<Integer, String>(5);

	// 先设为非法值
	private int currentIndex = -1;

	public SimpleTabSwitcher() {
		super();
	}

	public SimpleTabSwitcher(ViewGroup container, BaseActivity activity) {
		super();
		this.container = container;
		this.activity = activity;
	}

	public void addTab(int location, TrackedFragment fragment, String tag) {
		fragments.put(location, fragment);
		tags.put(location, tag);
	}

	@Override
	public void onTabChanged(int whichTab) {
		setCurrentPage(whichTab);
	}

	public Fragment getCurrentFragment() {
		return this.fragments.get(this.currentIndex);
	}

	private void setCurrentPage(int index) {
		// 不用重复切换
		if (currentIndex == index)
			return;
		// Set before the null check, so a later call with the same index returns early even if
		// nothing was shown.
		this.currentIndex = index;
		Fragment targetFragment = getFragment(index);
		if (targetFragment != null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();

			boolean isAdded = targetFragment.isAdded();
			Logger2.d("MainTabsContentFragment", targetFragment.toString() + " tab" + index + " is added: " + isAdded);
			if (isAdded) {
				ft.show(targetFragment);
			} else {
				//仅在标志位未设置时添加，添加后设置标志位，避免重复添加
				if (targetFragment instanceof TrackedFragment) {
					TrackedFragment trackedFragment = (TrackedFragment) targetFragment;
					// The commit below is scheduled, not immediate, so isAdded can still be false
					// on a quick second switch to this tab; the flag, set when the add is queued,
					// stops a second add.
					if (!trackedFragment.isTabAdded()) {
						ft.add(container.getId(), targetFragment, getTag(index));
						trackedFragment.setTabAdded(true);
					}
				} else {
					// Other fragments rely on isAdded alone.
					ft.add(container.getId(), targetFragment, getTag(index));
				}
			}

			hideOtherTabs(index, ft);
			// 允许在onSaveInstanceState之后提交
			ft.commitAllowingStateLoss();
		}
	}

	private void hideOtherTabs(int currentTabId, FragmentTransaction ft) {
		Set<Entry<Integer, Fragment>> entries = fragments.entrySet();
		Fragment fragment;
		for (Entry<Integer, Fragment> entry : entries) {
			if (entry.getKey() != currentTabId) {
				fragment = entry.getValue();
				if (fragment != null && fragment.isAdded()) {
					ft.hide(fragment);
				}

			}
		}
	}

	public Fragment getFragment(int index) {
		String tag = getTag(index);
		Fragment f = getFragmentManager().findFragmentByTag(tag);
		// 优先按tag查找已添加的fragment，找不到再使用注册的实例
		if (f == null) {
			f = fragments.get(index);
		}
		return f;
	}

	private String getTag(int index) {
		return tags.get(index);
	}

	private FragmentManager getFragmentManager() {
		// There is no override here, unlike FragmentTabSwitcher.
		return activity.getSupportFragmentManager();
	}

}
