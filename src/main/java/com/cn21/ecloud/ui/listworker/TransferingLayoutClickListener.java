package com.cn21.ecloud.ui.listworker;

import android.view.View;

/**
 * A tap passes the worker's whole failedItems collection, not a single item. It is ignored without
 * a listener.
 */
class TransferingLayoutClickListener implements View.OnClickListener {

	final com.cn21.ecloud.ui.listworker.TransferingListWorker.ErrorItemAdapter holder;

	TransferingLayoutClickListener(TransferingListWorker.ErrorItemAdapter errorItemAdapter) {
		holder = errorItemAdapter;
	}

	@Override
	public void onClick(View view) {
		if (holder.listener != null) {
			holder.listener.onErrorLayoutClicked(holder.outer.failedItems);
		}
	}
}
