package com.cn21.ecloud.netapi.download;

import com.cn21.ecloud.netapi.DownloadService2;
import com.cn21.sdk.corp.netapi.DownloadService;

/**
 * Relays SDK connect and progress events to the listener, with the CorpDownloader as source. A
 * null listener makes both events no-ops, but the progress total is still kept as the
 * downloader's content length.
 */
class CorpDownloadObserver implements DownloadService.DownloadObserver {
	final CorpDownloader downloader;
	final DownloadService2.DownloadListener2 listener;

	CorpDownloadObserver(CorpDownloader downloader, DownloadService2.DownloadListener2 listener) {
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
		downloader.contentLength = total;
		if (listener != null)
			listener.onProgress(downloader, current, total);
	}
}
