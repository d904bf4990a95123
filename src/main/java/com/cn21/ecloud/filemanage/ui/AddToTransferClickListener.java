/*
 * Click handler that queues the files awaiting confirmation into the transfer list without
 * starting the download, then shows a toast saying so.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class AddToTransferClickListener implements View.OnClickListener
{
	final DownloadConfirmClickListener listener;
	
	AddToTransferClickListener(DownloadConfirmClickListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v)
	{
		listener.fragment.downloadFiles(listener.files, listener.path, true);
		CommonUtils.showToast(listener.fragment.getActivity(), "添加到传输列表，未开始下载");
	}
}
