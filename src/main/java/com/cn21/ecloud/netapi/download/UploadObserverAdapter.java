/*
 * Forwards the family SDK's upload callbacks to an UploadListener, passing the owning
 * FamilyUploadService instead of the SDK's service. With a null listener, every callback does
 * nothing.
 */
package com.cn21.ecloud.netapi.download;

import com.cn21.ecloud.netapi.UploadService2.UploadListener;
import com.cn21.sdk.family.netapi.UploadService;

/**
 * Family UploadService观察者代理
 */
class UploadObserverAdapter implements UploadService.UploadObserver {
	final FamilyUploadService owner;
	final UploadListener observer;
	
	UploadObserverAdapter(FamilyUploadService owner, UploadListener observer){
		this.owner = owner;
		this.observer = observer;
	}

	@Override
	public void onPreparing(UploadService uploadService) {
		if(observer!=null)
			observer.onPreparing(owner);		
	}

	@Override
	public void onProgress(UploadService uploadService, long writeBytes) {
		if(observer!=null)
			observer.onProgress(owner, writeBytes, 0);
	}

	@Override
	public void onCommitFile(UploadService uploadService) {
		if(observer!=null)
			observer.onCommitFile(owner);
	}
}
