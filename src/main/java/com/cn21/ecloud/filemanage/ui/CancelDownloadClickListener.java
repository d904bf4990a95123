/*
 * Click handler that clears the global family flag, then downloads the pending files right away by
 * passing false instead of queuing them.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class CancelDownloadClickListener implements View.OnClickListener
{
	final DownloadConfirmClickListener listener;
	
	CancelDownloadClickListener(DownloadConfirmClickListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v)
	{
		// The flag is reset before downloadFiles runs, so that call already sees it cleared.
		com.cn21.ecloud.base.AppGlobals.familyFlag = false;
		listener.fragment.downloadFiles(listener.files, listener.path, false);
	}
}
