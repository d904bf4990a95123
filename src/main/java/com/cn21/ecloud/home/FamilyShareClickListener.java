/*
 * Each instance is bound to one Family; a click shares the activity's selectedFileIds with that
 * family's id through shareFile.
 */
package com.cn21.ecloud.home;

import android.view.View;

import com.cn21.sdk.family.netapi.bean.Family;

final class FamilyShareClickListener implements View.OnClickListener {
	final SelectFamilyForShareActivity activity;
	final Family family;
	FamilyShareClickListener(SelectFamilyForShareActivity activity, Family family) {
		this.activity = activity;
		this.family = family;
	}
	
	@Override
	public void onClick(View v) {
        activity.shareFile(family.id, activity.selectedFileIds);
	}
}
