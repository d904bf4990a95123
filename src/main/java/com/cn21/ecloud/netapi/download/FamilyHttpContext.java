package com.cn21.ecloud.netapi.download;

import com.cn21.sdk.family.netapi.param.HttpContext;

/**
 * Family SDK的HttpContext代理
 */
class FamilyHttpContext extends HttpContext{
	
	final FamilyUploadService owner;
	
	FamilyHttpContext(FamilyUploadService owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public void setUrl(String url) {
		// Each URL is also forwarded to the owner's urlRecorder, if one is set at the time of the
		// call.
		super.setUrl(url);
		if(owner.urlRecorder!=null)
			owner.urlRecorder.setUrl(url);
	}
}
