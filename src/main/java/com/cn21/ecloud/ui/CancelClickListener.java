/*
 * Forwards a click on the progress dialog's cancel view to that dialog's cancel().
 */
package com.cn21.ecloud.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
		final DownloadProgressDialog dialog;
		CancelClickListener(DownloadProgressDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.cancel();
		}
	}
