/*
 * Pages through a fixed list of ready-made views. Each page's object is the view itself, added to
 * the pager when the page is instantiated and removed when it is destroyed.
 */
package com.cn21.ecloud.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
	private List<View> views;
	
	public ViewListPagerAdapter(List<View> views) {
		this.views = views;
	} 
	 
	@Override
	public void destroyItem(View container, int position, Object object) {
		// Exceptions from the removal, such as a position outside the list, are printed and
		// swallowed.
		try{
			((ViewPager) container).removeView(views.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		return container == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no state is saved, and restoreState ignores whatever it receives.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
