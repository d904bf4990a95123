package com.cn21.ecloud.ui.listworker;

import android.view.View;

import com.cn21.corp.cloud.R;

class TransferCompletedClickListener implements View.OnClickListener {

	final com.cn21.ecloud.ui.listworker.TransferCompletedListWorker.TransferCompletedItemFactory holder;
	final com.cn21.ecloud.ui.listworker.TransferCompletedListWorker.ItemHolder item;
	final int position;

	TransferCompletedClickListener(TransferCompletedListWorker.TransferCompletedItemFactory transferCompletedItemFactory, int i, TransferCompletedListWorker.ItemHolder itemHolder) {
		holder = transferCompletedItemFactory;
		position = i;
		item = itemHolder;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_transfer_show_more:
			case R.id.iv_transfer_show_more:
				// Selection is toggled before the listener is told, so it sees the new state.
				holder.outer.toggleSelect(item);
				if (holder.listener != null) {
					holder.listener.onItemOptionClicked(item, position);
				}
				break;
			case R.id.iv_select_file:
				// Flips this position's selection. onSelectionChanged always receives true, whichever
				// way the flag went.
				holder.outer.selection.setSelected(position, !holder.outer.selection.isSelected(position));
				if (holder.listener != null) {
					holder.listener.onSelectionChanged(true);
				}
				break;
			case R.id.transport_cancel_layout:
				if (holder.listener != null) {
					holder.listener.onDeleteRequested(item);
				}
				break;
		}
	}
}
