package com.cn21.ecloud.ui.listworker;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.ShareFile;

/**
 * One listener per row, capturing its share file and position. All callbacks are dropped when the
 * factory has no listener.
 */
class ShareFileClickListener implements View.OnClickListener {

	final com.cn21.ecloud.ui.listworker.MyShareDateListWorker.ShareFileItemFactory holder;
	final ShareFile shareFile;
	final int position;

	ShareFileClickListener(com.cn21.ecloud.ui.listworker.MyShareDateListWorker.ShareFileItemFactory shareFileItemFactory, ShareFile shareFile, int i) {
		holder = shareFileItemFactory;
		this.shareFile = shareFile;
		position = i;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.file_item_llyt:
				if (holder.listener != null) {
					holder.listener.onItemClicked(shareFile, position);
				}
				break;
			case R.id.rl_select_file:
			case R.id.file_item_show_op:
				// A single expandedPosition means at most one row is open. Tapping it again resets
				// it to -1.
				if (holder.expandedPosition != position) {
					holder.expandedPosition = position;
				} else {
					holder.expandedPosition = -1;
				}
				if (holder.listener != null) {
					holder.listener.onExtendToggled(shareFile, position);
				}
				break;
			// The icon and its surrounding layout map to the same callback, so either hit area
			// works.
			case R.id.extend_left_icon:
			case R.id.extend_left_llyt:
				if (holder.listener != null) {
					holder.listener.onCancelShare(shareFile);
				}
				break;
			case R.id.extend_right_icon:
			case R.id.extend_right_llyt:
				if (holder.listener != null) {
					holder.listener.onShareDetail(shareFile);
				}
				break;
			case R.id.extend_middle_icon:
			case R.id.extend_middle_llyt:
				if (holder.listener != null) {
					holder.listener.onActivate(shareFile);
				}
				break;
		}
	}
}
