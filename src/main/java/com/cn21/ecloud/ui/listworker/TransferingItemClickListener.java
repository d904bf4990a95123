/*
 * Dispatches taps in one in-progress transfer row to the adapter's listener: cancel deletes, start
 * reports a click, and the more button toggles selection in the outer worker before reporting the
 * option click.
 */
package com.cn21.ecloud.ui.listworker;

import android.view.View;

import com.cn21.corp.cloud.R;

class TransferingItemClickListener implements View.OnClickListener {

	final com.cn21.ecloud.ui.listworker.TransferingListWorker.TaskItemAdapter adapter;
	final com.cn21.ecloud.ui.listworker.TransferingListWorker.TaskItem2 item;
	final int position;

	TransferingItemClickListener(TransferingListWorker.TaskItemAdapter taskItemAdapter, TransferingListWorker.TaskItem2 taskItem, int position) {
		adapter = taskItemAdapter;
		item = taskItem;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.transport_cancel_layout:
				if (adapter.listener != null) {
					adapter.listener.onItemDeleted(item);
				}
				break;
			case R.id.transport_start_layout:
				if (adapter.listener != null) {
					adapter.listener.onItemClicked(item);
				}
				break;
			case R.id.iv_transfer_show_more:
			case R.id.rl_transfer_show_more:
				// toggleSelect runs even when no listener is set.
				adapter.outer.toggleSelect(item);
				if (adapter.listener != null) {
					adapter.listener.onItemOptionClicked(item, position);
				}
				break;
			// Only reports onSelectAllChanged(true); this listener changes no selection state
			// itself.
			case R.id.iv_select_file:
				if (adapter.listener != null) {
					adapter.listener.onSelectAllChanged(true);
				}
				break;
		}
	}
}
