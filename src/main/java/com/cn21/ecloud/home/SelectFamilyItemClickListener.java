/*
 * List positions include header rows, so the header count is subtracted before asking for
 * confirmation; with one header, position 3 becomes family index 2.
 */
package com.cn21.ecloud.home;

import android.view.View;
import android.widget.AdapterView;

class SelectFamilyItemClickListener implements AdapterView.OnItemClickListener {
	final SelectFamilyForShareActivity activity;
	SelectFamilyItemClickListener(SelectFamilyForShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final int headerViewsCount = activity.mListView.getHeaderViewsCount();
        activity.showShareConfirm(position - headerViewsCount);
	}
}
