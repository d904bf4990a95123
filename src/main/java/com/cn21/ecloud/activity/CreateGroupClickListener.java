/*
 * Handles the group-creation header: the left item closes the screen, and the right item trims the
 * name and introduction and requests creation if the activity accepts the name.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;

class CreateGroupClickListener implements View.OnClickListener {
	final CreateGroupActivityV2 activity;

	CreateGroupClickListener(final CreateGroupActivityV2 act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_tv:
			activity.finish();
			break;
		case R.id.head_right_tv_layout:
			String groupName = activity.groupNameEdit
					.getText().toString().trim();
			String introduce = activity.introduceEdit.getText().toString().trim();
			if (activity.checkGroupName(groupName)) {
				// Passes a null folder id, the fixed Long values 2, 2, 2 and 4, and then the
				// introduction.
				activity.createGroup(null, groupName,
						2L, 2L,
						2L, 4L,
						introduce);
			}
			break;
		}
	}

}
