/*
 * Opens the group information screen in its simple form for the group tapped in the hot group
 * list.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn21.ecloud.analysis.bean.GroupSpaceV2;

class HotGroupSpaceItemClickListener implements AdapterView.OnItemClickListener {
	final HotGroupSpaceActivity activity;

	HotGroupSpaceItemClickListener(HotGroupSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions include header rows, so the header count is subtracted to get the index
		// into groupSpaces. For example, with one header, position 3 maps to index 2.
		GroupSpaceV2 groupSpace = activity.groupSpaces.get(position
				- activity.mListView.getHeaderViewsCount());
		Intent intent = new Intent(activity, GroupInformationActivity.class);
		intent.putExtra("isToSimpleInformation", true);
		intent.putExtra("groupNumber", groupSpace.groupNumber);
		activity.startActivity(intent);
	}
}
