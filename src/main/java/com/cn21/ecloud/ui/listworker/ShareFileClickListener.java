/*
 * Routes taps within one shared-file row by view id to the factory's listener: row click, expand
 * toggle, and the left, right and middle extend actions map to cancel share, share detail and
 * activate.
 */
package com.cn21.ecloud.ui.listworker;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.ShareFile;

class ShareFileClickListener implements View.OnClickListener {

	final com.cn21.ecloud.ui.listworker.MyShareDateListWorker.ShareFileItemFactory factory;
	final ShareFile shareFile;
	final int position;

	ShareFileClickListener(com.cn21.ecloud.ui.listworker.MyShareDateListWorker.ShareFileItemFactory shareFileItemFactory, ShareFile shareFile, int position) {
		factory = shareFileItemFactory;
		this.shareFile = shareFile;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Ids not listed here are ignored.
		switch (view.getId()) {
			case R.id.file_item_llyt:
				if (factory.listener != null) {
					factory.listener.onItemClicked(shareFile, position);
				}
				break;
			case R.id.rl_select_file:
			case R.id.file_item_show_op:
				// expandedPosition changes even with no listener: tapping the expanded row
				// collapses it to -1, tapping another row expands that one, so at most one row is
				// open.
				if (factory.expandedPosition != position) {
					factory.expandedPosition = position;
				} else {
					factory.expandedPosition = -1;
				}
				if (factory.listener != null) {
					factory.listener.onExtendToggled(shareFile, position);
				}
				break;
			case R.id.extend_left_icon:
			case R.id.extend_left_llyt:
				if (factory.listener != null) {
					factory.listener.onCancelShare(shareFile);
				}
				break;
			case R.id.extend_right_icon:
			case R.id.extend_right_llyt:
				if (factory.listener != null) {
					factory.listener.onShareDetail(shareFile);
				}
				break;
			case R.id.extend_middle_icon:
			case R.id.extend_middle_llyt:
				if (factory.listener != null) {
					factory.listener.onActivate(shareFile);
				}
				break;
		}
	}
}
