/*
 * Relays family-SDK connect and progress events to the listener, with the FamilyDownloader as the
 * event source; a null listener turns both into no-ops. Unlike the corporate observer, it does not
 * record the reported total anywhere.
 */
package com.cn21.ecloud.netapi.download;

import com.cn21.ecloud.netapi.DownloadService2;
import com.cn21.sdk.family.netapi.DownloadService;

class FamilyDownloadObserver implements DownloadService.DownloadObserver {
	final FamilyDownloader downloader;
	final DownloadService2.DownloadListener2 listener;

	FamilyDownloadObserver(FamilyDownloader downloader, DownloadService2.DownloadListener2 listener) {
		this.downloader = downloader;
		this.listener = listener;
	}

	@Override
	public void onConnected(DownloadService service) {
		if (listener != null)
			listener.onStart(downloader);
	}

	@Override
	public void onProgress(DownloadService service, long current, long total) {
		if (listener != null)
			listener.onProgress(downloader, current, total);
	}
}
