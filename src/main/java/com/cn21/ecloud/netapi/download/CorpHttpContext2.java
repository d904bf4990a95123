package com.cn21.ecloud.netapi.download;

import com.cn21.sdk.corp.netapi.param.HttpContext;

class CorpHttpContext2 extends HttpContext {
	final CorpNetService service;

	CorpHttpContext2(CorpNetService service) {
		this.service = service;
	}

	/**
	 * The service's context is read on every call, so a later setUrlRecorder takes effect.
	 */
	@Override
	public void setUrl(String url) {
		super.setUrl(url);
		if (service.urlRecorder != null)
			service.urlRecorder.setUrl(url);
	}
}
