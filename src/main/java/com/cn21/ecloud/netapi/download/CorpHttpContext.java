package com.cn21.ecloud.netapi.download;

import com.cn21.sdk.corp.netapi.param.HttpContext;

class CorpHttpContext extends HttpContext {
	final CorpDownloader downloader;

	CorpHttpContext(CorpDownloader downloader) {
		this.downloader = downloader;
	}

	/**
	 * The downloader's context is read on every call, so a later setUrlRecorder takes effect.
	 */
	@Override
	public void setUrl(String url) {
		super.setUrl(url);
		if (downloader.requestContext != null)
			downloader.requestContext.setUrl(url);
	}
}
