/*
 * Handles taps in one completed-transfer row: the more button toggles the item through the outer
 * worker and reports it, the select box flips that position's selection, and the cancel layout
 * asks the listener to delete the item.
 */
package com.cn21.ecloud.ui.listworker;

import android.view.View;

import com.cn21.corp.cloud.R;

class TransferCompletedClickListener implements View.OnClickListener {

	final com.cn21.ecloud.ui.listworker.TransferCompletedListWorker.TransferCompletedItemFactory factory;
	final com.cn21.ecloud.ui.listworker.TransferCompletedListWorker.ItemHolder item;
	final int position;

	TransferCompletedClickListener(TransferCompletedListWorker.TransferCompletedItemFactory transferCompletedItemFactory, int position, TransferCompletedListWorker.ItemHolder itemHolder) {
		factory = transferCompletedItemFactory;
		this.position = position;
		item = itemHolder;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_transfer_show_more:
			case R.id.iv_transfer_show_more:
				// toggleSelect runs first and regardless of the listener, so the outer state
				// changes even when nobody is notified.
				factory.outer.toggleSelect(item);
				if (factory.listener != null) {
					factory.listener.onItemOptionClicked(item, position);
				}
				break;
			case R.id.iv_select_file:
				// Flips this position's selection. onSelectionChanged always receives true, whichever
				// way the flag went.
				factory.outer.selection.setSelected(position, !factory.outer.selection.isSelected(position));
				if (factory.listener != null) {
					factory.listener.onSelectionChanged(true);
				}
				break;
			case R.id.transport_cancel_layout:
				if (factory.listener != null) {
					factory.listener.onDeleteRequested(item);
				}
				break;
		}
	}
}
