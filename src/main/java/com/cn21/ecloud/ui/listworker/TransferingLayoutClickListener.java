/*
 * Sends the outer worker's failedItems to the error adapter's listener when the error layout is
 * tapped; without a listener the tap is ignored.
 */
package com.cn21.ecloud.ui.listworker;

import android.view.View;

class TransferingLayoutClickListener implements View.OnClickListener {

	final com.cn21.ecloud.ui.listworker.TransferingListWorker.ErrorItemAdapter adapter;

	TransferingLayoutClickListener(TransferingListWorker.ErrorItemAdapter errorItemAdapter) {
		adapter = errorItemAdapter;
	}

	@Override
	public void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onErrorLayoutClicked(adapter.outer.failedItems);
		}
	}
}
