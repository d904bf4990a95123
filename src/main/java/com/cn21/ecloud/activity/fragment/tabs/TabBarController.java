/*
 * Binds five tab views found by id in a container and reports tab changes to registered
 * OnTabChangeListener instances. A click is mapped to a tab number from 1 to 5. If that tab's view
 * is not already selected, the selection flags of all five views are set in one pass, which leaves
 * exactly one selected. Each listener then gets the number, in registration order. selectTab
 * reuses this click path by passing a detached view whose id is the tab number, which is why
 * onClick accepts both the numbers 1 to 5 and the resource ids.
 */
package com.cn21.ecloud.activity.fragment.tabs;

import android.view.View;
import android.view.ViewGroup;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页tab切换bar
 * 
 */
public class TabBarController implements View.OnClickListener {

	// 默认第一个Tab处于选中状态
	private int selectedTab = 1;

	private View tab1;
	private View tab2;
	private View tab3;
	private View tab4;
	private View tab5;

	private ViewGroup container;

	private List<OnTabChangeListener> listeners;

	private BaseActivity activity;

	/**
	 * Leaves every view and the container null; show and hide then do nothing.
	 */
	public TabBarController() {
	}

	/**
	 * The container must hold views with ids tab1 to tab5; a missing one makes bindTabs throw on
	 * setOnClickListener.
	 */
	public TabBarController(ViewGroup viewContainer, BaseActivity activity) {
		this.activity = activity;
		bindTabs(viewContainer);
	}

	private void bindTabs(ViewGroup viewContainer) {
		this.container = viewContainer;

		tab1 = viewContainer.findViewById(R.id.tab1);
		tab1.setOnClickListener(this);

		tab2 = viewContainer.findViewById(R.id.tab2);
		tab2.setOnClickListener(this);

		tab3 = viewContainer.findViewById(R.id.tab3);
		tab3.setOnClickListener(this);

		tab4 = viewContainer.findViewById(R.id.tab4);
		tab4.setOnClickListener(this);

		tab5 = viewContainer.findViewById(R.id.tab5);
		tab5.setOnClickListener(this);
	}

	public void addListener(OnTabChangeListener listener) {
		if (this.listeners == null) {
			this.listeners = new ArrayList<OnTabChangeListener>();
		}
		this.listeners.add(listener);
	}

	/**
	 * 点击tab，id为1~5时按tab序号处理
	 */
	public void onClick(View v) {
		// The labels 1 to 5 come from the detached view built by selectTab, and the R.id labels
		// come from real clicks; each pair shares one branch.
		switch (v.getId()) {
		case 1:
		case R.id.tab1:
			// An already selected tab is skipped, so listeners hear of a change only once; tapping
			// tab 2 twice notifies once.
			if (!isTabSelected(1)) {
				updateSelection(true, false, false, false, false);
				notifyListeners(1);
			}
			break;

		case 2:
		case R.id.tab2:
			if (!isTabSelected(2)) {
				updateSelection(false, true, false, false, false);
				notifyListeners(2);
			}
			break;

		case 3:
		case R.id.tab3:
			if (!isTabSelected(3)) {
				updateSelection(false, false, true, false, false);
				notifyListeners(3);
			}
			break;
		case 4:
		case R.id.tab4:
			if (!isTabSelected(4)) {
				updateSelection(false, false, false, true, false);
				notifyListeners(4);
			}

			break;
		case 5:
		case R.id.tab5:
			if (!isTabSelected(5)) {
				updateSelection(false, false, false, false, true);
				notifyListeners(5);
			}

			break;
		}

	}

	private void notifyListeners(int whichTab) {
		// Nothing to notify until addListener has been called.
		if (this.listeners == null)
			return;
		for (OnTabChangeListener l : listeners) {
			l.onTabChanged(whichTab);
		}
	}

	/**
	 * 所有tab中只能有一个tab处于选中状态
	 */
	private void updateSelection(boolean tab1Selected, boolean tab2Selected, boolean tab3Selected, boolean tab4Selected,
			boolean tab5Selected) {
		tab1.setSelected(tab1Selected);
		tab2.setSelected(tab2Selected);
		tab3.setSelected(tab3Selected);
		tab4.setSelected(tab4Selected);
		tab5.setSelected(tab5Selected);

	}

	private boolean isTabSelected(int whichTab) {
		View v = getTabView(whichTab);
		if (v != null) {
			return v.isSelected();
		}
		// 默认未选中
		return false;
	}

	private View getTabView(int whichTab) {
		// A number outside 1 to 5 falls through to tab1.
		View v = tab1;
		switch (whichTab) {
		case 1:
			v = tab1;
			break;
		case 2:
			v = tab2;
			break;
		case 3:
			v = tab3;
			break;
		case 4:
			v = tab4;
			break;
		case 5:
			v = tab5;
			break;

		}
		return v;
	}

	public void selectTab(int whichTab) {
		// The view is never attached and only its id matters. For example, selectTab(3) runs the
		// same branch as a click on tab3, including the already-selected check.
		View v = new View(activity);
		v.setId(whichTab);
		onClick(v);
	}

	public void show() {
		// Null when the controller was built with the no-arg constructor.
		if (container != null) {
			container.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		if (container != null) {
			container.setVisibility(View.GONE);
		}
	}

}
