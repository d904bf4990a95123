/*
 * Adapts the corporate SDK's upload callbacks to an UploadListener, reporting the owning agent
 * instead of the SDK service, and skips each callback when no listener was given.
 */
package com.cn21.ecloud.netapi.download;

import com.cn21.ecloud.netapi.UploadService2.UploadListener;
import com.cn21.sdk.corp.netapi.UploadService;

class CorpUploadObserver implements UploadService.UploadObserver {

	final UploadListener listener;
	final CorpUploadServiceAgent owner;
	
	CorpUploadObserver(CorpUploadServiceAgent owner, UploadListener listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	@Override
	public void onPreparing(UploadService service) {
		if(listener != null)
		{
			listener.onPreparing(owner);
		}
	}

	@Override
	public void onProgress(UploadService service, long jobber) {
		if(listener != null)
		{
			// The SDK reports no speed, so 0 fills the third argument, which UploadServiceAgent2
			// fills with its measured bytes per second.
			listener.onProgress(owner, jobber, 0);
		}
	}

	@Override
	public void onCommitFile(UploadService service) {
		if(listener != null)
		{
			listener.onCommitFile(owner);
		}
	}

}
