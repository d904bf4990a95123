/*
 * Binds the activity's mListView to the listview_yueme view through ButterKnife's Finder, failing
 * if that view is absent, and clears the field again on reset.
 */
package com.cn21.ecloud.home;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class SelectGatewayActivity$$ViewInjector<T extends SelectGatewayActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listview_yueme, "field 'mListView'"), R.id.listview_yueme, "field 'mListView'");
	}

	@Override public void reset(T target) {
		target.mListView = null;
	}
}
