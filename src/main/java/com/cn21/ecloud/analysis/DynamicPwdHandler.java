/*
 * Parses a JSON reply twice: the inherited ApiErrorResult parser reads it first, then Gson maps
 * the same text onto a DynamicPwdTaskResult, throwing JsonSyntaxException on malformed input.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.DynamicPwdTaskResult;
import com.cn21.ecloud.analysis.response.ApiErrorResult;

public class DynamicPwdHandler extends ApiErrorResult {

	public DynamicPwdTaskResult dynamicPwdTaskResult = null;
	
	@Override
	public void parser(String json) throws com.google.gson.JsonSyntaxException {
	    super.parser(json);
	    dynamicPwdTaskResult = new com.google.gson.GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(json,
	            DynamicPwdTaskResult.class);
	}
}
