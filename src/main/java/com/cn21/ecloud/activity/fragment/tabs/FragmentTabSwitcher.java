/*
 * Switches tab content by showing one registered fragment and hiding the others in a single
 * transaction, so tab fragments stay alive instead of being replaced. addTab fills two maps keyed
 * by the tab index, one with fragment instances and one with tags. onTabChanged drives
 * setCurrentPage. The target is first looked up by tag in the fragment manager, so an instance the
 * system restored is reused; otherwise the registered instance is added to the container. The
 * fragment manager comes from the activity unless setFragmentManager supplied one.
 */
package com.cn21.ecloud.activity.fragment.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.activity.fragment.TrackedFragment;
import com.cn21.ecloud.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 切换不同tab时，只是切换fragment的显示和隐藏
 * 
 */
public class FragmentTabSwitcher implements OnTabChangeListener{
	private ViewGroup container;
	private BaseActivity activity;
	/**
	 * Keyed by the same index that onTabChanged receives.
	 */
	private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>(5);
	/**
	 * Tags are used when adding a fragment and again when finding it after a state restore, so
	 * each index needs its own tag.
	 */
	private Map<Integer, String> tags = new HashMap<Integer, String>(5);

	// 先设为非法值
	private int currentIndex = -1;
	
    /**
     * Null unless setFragmentManager is called; getFragmentManager then falls back to the
     * activity's support manager.
     */
    private FragmentManager mFragmentManager;
	
	public FragmentTabSwitcher() {
		super();
	}
	
	public FragmentTabSwitcher(ViewGroup container, BaseActivity activity) {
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
		// Returns the registered instance, not the tag lookup that getFragment uses. Before the
		// first switch currentIndex is -1, which matches no tab registered at a non-negative
		// index.
		return this.fragments.get(this.currentIndex);
	}

	public List<Fragment> getAllFragments() {
		List<Fragment> allFragments = new ArrayList<Fragment>();
		// Order follows HashMap iteration, not tab index.
		for (Entry<Integer, Fragment> entry : fragments.entrySet()) {
			allFragments.add(entry.getValue());
		}
		return allFragments;
	}
	
	private void setCurrentPage(int index) {
		// 不用重复切换
		if (currentIndex == index)
			return;
		// Recorded before the null check, so an index with no fragment still becomes current and a
		// repeat call with it returns early.
		this.currentIndex = index;
		Fragment targetFragment = getFragment(index);
		if (targetFragment != null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();

			boolean isAdded = targetFragment.isAdded();
			Logger2.d("MainTabsContentFragment", targetFragment.toString() + " tab" + index + " is added: " + isAdded);
			// An added fragment is only shown, because adding an already added fragment makes the
			// manager throw.
			if (isAdded) {
				ft.show(targetFragment);
			} else {
				ft.add(container.getId(), targetFragment, getTag(index));
			}

			// Hides are queued in the same transaction as the show or add, so the swap commits as
			// one step.
			hideOtherTabs(index, ft);
			// 允许在onSaveInstanceState之后提交
			ft.commitAllowingStateLoss();
		}
	}
	
	private void hideOtherTabs(int currentTabId, FragmentTransaction ft) {
		Set<Entry<Integer, Fragment>> entries = fragments.entrySet();
		Fragment fragment;
		for (Entry<Integer, Fragment> entry : entries) {
			// The key is unboxed to int, so the comparison is by value.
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
    	if (mFragmentManager == null) {
    		return activity.getSupportFragmentManager();
    	}
    	return mFragmentManager;
    }

	public void setFragmentManager(FragmentManager fm) {
		mFragmentManager = fm;
	}
	
}
